package com.zalnolia.melrefen.business.home.mvp.presenter.order;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.business.home.order.event.OrderEvents;

/**
 * Asks the home screen to query the pending-payment orders again after a payment: startQuery
 * posts a paid, refreshing OrderEvents.DismissOrderEvent under EVENT_TAG, which the home screen
 * subscribes to (it then re-fetches the pending orders). initQuery prepares that event.
 */
public class TbPayQueryPresenter {

    public static final String EVENT_TAG = "QueryTBPayPresenter.EVENT_TAG";

    private OrderEvents.DismissOrderEvent event;

    public void initQuery() {
        event = new OrderEvents.DismissOrderEvent();
        event.markPaid();
        event.markRefresh();
    }

    public void startQuery() {
        if (event == null) {
            initQuery();
        }
        RxBus.get().post(EVENT_TAG, event);
    }
}

package com.melrefen.airlines.tracker;

import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;

/**
 * Records booking errors of the booking screens as tracker events: the event id, a title naming
 * the booking kind and the error text ("type||content||alert").
 */
public class CashBookingTracker {

    public void track(String eventId, String title, String error) {
        BizInfoBean bizInfo = new BizInfoBean().setTitle(title);
        bizInfo.setError(error);
        BehaviourInfoBean bean = new BehaviourInfoBean(eventId, Tracker2.getInfo());
        bean.setBiz_info(bizInfo);
        Tracker.trackEvent(eventId, bean);
    }
}

package com.zalnolia.melrefen.business.ticket_book.pay_order.popup_window;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hwangjr.rxbus.RxBus;
import com.melrefen.airlines.api.model.pay.PayTypeItem;
import com.melrefen.airlines.repo.response.PayTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup listing the pay types of the order (name, and its description when it has one).
 * Picking one posts the PayTypeItem on RxBus under EVENT_TAG, which PayOrderFragment.onPayModeSelect
 * receives; that handler dismisses the popup once the payment starts, so a pick leaves it open.
 * For an order with insurance (surance) the insurance division-account notice heads the list.
 */
public class PayTypePopup extends PopupWindow {

    public static final String EVENT_TAG = "PayModeAdapter.EVENT_TAG";

    public PayTypePopup(Context context, List<PayTypeItem> payTypes, boolean surance) {
        super(context);
        final List<PayTypeItem> items = new ArrayList<>();
        if (payTypes != null) {
            for (PayTypeItem item : payTypes) {
                if (item != null && !"1".equals(item.isHide())) {
                    items.add(item);
                }
            }
        }
        List<String> labels = new ArrayList<>();
        for (PayTypeItem item : items) {
            String label = item.getName() != null ? item.getName() : "";
            if (!TextUtils.isEmpty(item.getDesc())) {
                label = label + "\n" + item.getDesc();
            }
            labels.add(label);
        }
        String notice = surance ? PayTypeInfo.getInsuranceDivisionAccountPayNotice() : null;
        LinearLayout panel = ListPopupSupport.panel(context, TextUtils.isEmpty(notice) ? null : notice);
        panel.addView(ListPopupSupport.rows(context, null, labels, new ListPopupSupport.RowAction() {
            @Override
            public void onRow(int index) {
                RxBus.get().post(EVENT_TAG, items.get(index));
            }
        }));
        panel.addView(ListPopupSupport.cancelRow(context, this));
        ListPopupSupport.setUp(this, panel);
    }
}

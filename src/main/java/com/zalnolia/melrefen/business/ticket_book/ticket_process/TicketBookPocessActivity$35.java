/*
 * Pay type listener that scans the loaded pay type items for one whose payType equals "1". If one
 * is found, the activity's insurance warning tip is set to the division account booking tip;
 * otherwise it is set to an empty string. The tip view is refreshed in both cases.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.repo.response.PayTypeInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 支付方式中含有类型"1"时显示保险分账提示
 */
final class TicketBookPocessActivity$35 implements PayTypeInfo.OnLoadPayTypeListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$35(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadPayType(List<PayTypeInfo.PayType.PayTypeItem> items) {
        Iterator<PayTypeInfo.PayType.PayTypeItem> iterator = items.iterator();

        boolean hasDivisionAccount;
        // The loop stops at the first match, so later items are not read; an empty list leaves
        // hasDivisionAccount false.
        do {
            if (!iterator.hasNext()) {
                hasDivisionAccount = false;
                break;
            }

            PayTypeInfo.PayType.PayTypeItem item = iterator.next();
            hasDivisionAccount = "1".equals(item.payType);
        } while (!hasDivisionAccount);

        if (hasDivisionAccount) {
            activity.insuranceWarningTip = PayTypeInfo.getInsuranceDivisionAccountBookTip();
        } else {
            activity.insuranceWarningTip = "";
        }

        activity.refreshInsuranceTip();
    }
}

/*
 * Receives the list of available payment types and overwrites each item's title, promotion code
 * and detail with those of the same type from the fragment's order info. It then hands the list to
 * the fragment for rendering and hides the loading indicator. On error it only hides the
 * indicator.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.PayTypeInfo;
import com.zalnolia.hnairlib.util.CollectionUtil;

import java.util.List;

final class PayTypesSubscriber extends CommonHandleSubscriber<List<PayTypeInfo.PayType.PayTypeItem>> {
    final PayOrderFragment fragment;

    PayTypesSubscriber(final PayOrderFragment aPayOrderFragment, Object activeEvent) {
        super(activeEvent);
        fragment = aPayOrderFragment;
    }

    @Override
    public final void onHandledNext(List<PayTypeInfo.PayType.PayTypeItem> aPayTypeItems) {
        List<PayTypeInfo.PayType.PayTypeItem> payTypeItems = aPayTypeItems;
        // 从订单详情更新支付标题
        if (!CollectionUtil.isEmpty(fragment.orderInfo.bookTicketInfo.payItems)) {
            for (PayTypeInfo.PayType.PayTypeItem curItem : fragment.orderInfo.bookTicketInfo.payItems) {
                for (PayTypeInfo.PayType.PayTypeItem resItem : payTypeItems) {
                    // Items are matched by type. Every response item of that type takes the
                    // order's values, and a later order item of the same type overwrites an
                    // earlier one.
                    if (resItem.type.equals(curItem.type)) {
                        resItem.title = curItem.title;
                        resItem.promotionCode = curItem.promotionCode;
                        resItem.detail = curItem.detail;
                    }
                }
            }
        }
        // Rendering happens before the indicator is hidden, so the list is in place when loading
        // ends.
        fragment.renderTripItems(payTypeItems);
        fragment.getLoadingManager().hideLoading();
    }

    @Override
    public final boolean onHandledError(Throwable throwable) {
        fragment.getLoadingManager().hideLoading();
        return false;
    }
}

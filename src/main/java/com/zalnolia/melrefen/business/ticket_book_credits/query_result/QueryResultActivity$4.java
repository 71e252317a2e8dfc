/*
 * Receives the built OrderInfo and opens PayOrderActivity for it, with "home" as the source. The
 * info is sent as a JSON string. If the build fails, it shows the activity's standard failure
 * toast instead.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import android.content.Intent;

import com.selnotro.common.wrap.GsonWrap;
import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;

final class QueryResultActivity$4 implements OrderInfo.CreateOrderCallback {

    final /* synthetic */ QueryResultActivity activity;

    QueryResultActivity$4(QueryResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCreateOrderSucceed(OrderInfo info) {
        Intent intent = new Intent(this.activity.context, PayOrderActivity.class);
        intent.putExtra(PayOrderActivity.EXTRA_SOURCE, "home");
        // The whole OrderInfo travels as one JSON string, which PayOrderActivity must read back
        // into the same type.
        intent.putExtra(PayOrderActivity.EXTRA_ORDER_INFO, GsonWrap.toJson(info, false));
        this.activity.startActivity(intent);
    }

    @Override
    public final void onCreateOrderFailed(Exception e) {
        // The exception is not shown to the user; only the shared failure message appears.
        this.activity.showToastGetParamFailed();
    }
}

/*
 * Callback for creating an order from a stored OrderRequest. It shows and hides the activity's
 * loading manager around the request. When an order is created, it builds an OrderInfo from the
 * reply and that request, and the handler in $4 then opens payment. The skip and nothing outcomes
 * are left empty.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.query_result;

import com.zalnolia.melrefen.business.home.order.model.OrderRequest;
import com.zalnolia.melrefen.business.home.order.model.OrderResponse;
import com.zalnolia.melrefen.business.home.order.callback.OrderCreateCallback;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;

final class QueryResultActivity$3 implements OrderCreateCallback {

    final /* synthetic */ QueryResultActivity activity;
    final /* synthetic */ OrderRequest request;

    QueryResultActivity$3(QueryResultActivity activity, OrderRequest orderRequest) {
        this.activity = activity;
        // The request is kept because OrderInfo.create needs it together with the reply data.
        this.request = orderRequest;
    }

    @Override
    public final void onLoadingShow() {
        this.activity.getLoadingManager().show();
    }

    @Override
    public final void onOrderCreated(OrderResponse response) {
        // The created order is dropped if the activity can no longer do UI work, so no payment
        // screen opens after leaving.
        if (this.activity.canDoUiOperation()) {
            OrderInfo.create(response.data, this.request, new QueryResultActivity$4(this.activity));
        }
    }

    @Override
    public final void onOrderSkip() {
    }

    @Override
    public final void onLoadingHide() {
        this.activity.getLoadingManager().hide();
    }

    @Override
    public final void onOrderNothing() {
    }
}

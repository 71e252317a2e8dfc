package com.melrefen.airlines.business.order;

import android.content.Context;
import android.content.Intent;

import com.zalnolia.melrefen.business.ticket_book.pay_order.PayOrderActivity;
import com.zalnolia.melrefen.business.ticket_book.pay_order.model.OrderInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

/**
 * Opens the order payment screen of the older booking flow for a new order. The order goes as
 * JSON, fromTab names the tab the booking started from ("bookIndex", "home", ...).
 */
public final class OrderNavigator {

    private OrderNavigator() {
    }

    public static void open(Context context, String fromTab, OrderInfo orderInfo) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB, fromTab);
        intent.putExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO, GsonWrap.toJson(orderInfo));
        context.startActivity(intent);
    }
}

/*
 * Decides how a pending pay notice is opened. routePayNotice reads the order from the notice and
 * either sends it to an H5 pay page or builds an OrderInfo and starts PayOrderActivity with it.
 * The branch depends on isOrderInfoFlowEnabled, the notice's apiSource, the order's
 * integral-change marker and whether any trip is a train segment. isOrderPayable is a separate
 * check on a QueryTBPayInfo result.
 */
package com.melrefen.airlines.ui.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melrefen.airlines.api.eye.model.order.Trip;
import com.melrefen.airlines.api.model.order.QueryTBPayInfo;
import com.melrefen.airlines.data.model.ApiSource;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.model.order.OrderInfo;
import com.melrefen.airlines.model.pay.PayNotice;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.List;

public class PayOrderManager {

    /**
     * Switch for opening every pay notice in PayOrderActivity; currently always off.
     */
    public static boolean isOrderInfoFlowEnabled() {
        return false;
    }

    /**
     * Returns true only when info and its order are non-null, orderNo is non-empty and orderState
     * is exactly the string "0"; for example, orderState "1" or a null orderNo gives false.
     */
    public static boolean isOrderPayable(QueryTBPayInfo info) {
        if (info != null && info.order != null) {
            if (!TextUtils.isEmpty(info.order.orderNo)
                    && "0".equals(info.order.orderState)) {
                String orderNo = info.order.orderNo;
                return true;
            }
        }
        return false;
    }

    public static void launchPayNotice(Context context, String fromTab, PayNotice payNotice) {
        // Passes null as bookFrom, so an H5 page opened from here gets a null "from" parameter.
        routePayNotice(context, fromTab, payNotice, null);
    }

    public static void routePayNotice(Context context, String fromTab, PayNotice payNotice, String bookFrom) {
        // payNotice, its pendingOrder and that order must all be non-null, or these reads throw
        // NullPointerException.
        boolean isInterChange = payNotice.pendingOrder.order.isIntegralChange;
        boolean free = payNotice.pendingOrder.order.free;
        boolean charged = !free;
        String orderNumber = payNotice.pendingOrder.order.orderNo;

        if (isOrderInfoFlowEnabled()) {
            OrderInfo orderInfo = OrderInfo.create(charged, orderNumber, isInterChange, payNotice.pendingOrder.apiSource);
            orderInfo.setOrderChannel(payNotice.pendingOrder.order.orderChannel);
            startPayOrderActivity(context, fromTab, orderInfo);
            return;
        }

        ApiSource source = payNotice.pendingOrder.apiSource;
        boolean fromYe = source == ApiSource.EYE;
        if (fromYe) {
            // For EYE orders eyePendingOrder must be non-null; a null trip list leaves isTrain
            // false, so the general pay path is used.
            List<Trip> trips = payNotice.pendingOrder.order.eyePendingOrder.getTrips();
            boolean isTrain = false;
            if (trips != null) {
                for (Trip trip : trips) {
                    // The |= keeps isTrain true once any segment matches, ignoring case; trips
                    // with seg codes FLIGHT and train give /book/trainPay.
                    isTrain |= "TRAIN".equalsIgnoreCase(trip.getSegCode());
                }
            }
            String payUrl = isTrain ? "/book/trainPay" : "/book/pay";
            openH5PayPage(context, payUrl, orderNumber, payNotice.pendingOrder.order.orderChannel, bookFrom);
        } else {
            //积分支付
            if (isInterChange) {
                // Points orders go to the H5 points pay page with only the order number; channel
                // and source are not passed.
                openPointBookPay(context, orderNumber);
            } else {
                OrderInfo orderInfo = OrderInfo.create(charged, orderNumber, isInterChange, source);
                orderInfo.setOrderChannel(payNotice.pendingOrder.order.orderChannel);
                startPayOrderActivity(context, fromTab, orderInfo);
            }
        }
    }

    public static void openH5PayPage(Context context, String url, String orderNumber, String orderChannel, String title) {
        H5Router.createNav(context, url)
                .putParam("orderChannel", orderChannel)
                .putParam("orderNo", orderNumber)
                .putParam("from", title)
                .start();
    }

    public static void openPointBookPay(Context context, String trandatno) {
        H5Router.createNav(context, "/pointBook/pay").putParam("orderNo", trandatno).start();
    }

    public static void startPayOrderActivity(Context context, String fromTab, OrderInfo orderInfo) {
        Intent intent = new Intent(context, PayOrderActivity.class);
        intent.putExtra(PayOrderActivity.EXTRA_KEY_FROM_TAB, fromTab);
        // OrderInfo is sent as a JSON string rather than a Parcelable, so whatever reads
        // EXTRA_KEY_ORDER_INFO receives text to parse.
        intent.putExtra(PayOrderActivity.EXTRA_KEY_ORDER_INFO, GsonWrap.toJson(orderInfo));
        context.startActivity(intent);
    }
}

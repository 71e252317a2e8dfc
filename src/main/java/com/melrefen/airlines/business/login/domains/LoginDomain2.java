package com.melrefen.airlines.business.login.domains;

import android.content.Context;

import com.zalnolia.hnairlib.common.AppContext;

/**
 * Remembers the number of the order the user is about to pay (saved when the pay types are
 * asked for), in the "SP_FILE_USER" preferences, so it can be found again after a login or a
 * return from a pay app.
 */
public class LoginDomain2 {

    private static final String SP_FILE_USER = "SP_FILE_USER";
    private static final String KEY_PAY_ORDER_NO = "key_pay_order_no";

    public static void saveOrderNo(String orderNo) {
        AppContext.getContext().getSharedPreferences(SP_FILE_USER, Context.MODE_PRIVATE)
                .edit().putString(KEY_PAY_ORDER_NO, orderNo).apply();
    }

    public static String getOrderNo() {
        return AppContext.getContext().getSharedPreferences(SP_FILE_USER, Context.MODE_PRIVATE)
                .getString(KEY_PAY_ORDER_NO, null);
    }
}

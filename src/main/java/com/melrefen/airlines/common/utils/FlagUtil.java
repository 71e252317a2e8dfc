package com.melrefen.airlines.common.utils;

import android.content.Context;

import com.zalnolia.hnairlib.common.AppContext;

/**
 * One-time flags of the user, kept in the "SP_FILE_USER" preferences next to what the pay screen
 * reads there: "key_first_use_wepay" is true once the WeChat-pay tip has been shown.
 */
public final class FlagUtil {

    static final String SP_FILE_USER = "SP_FILE_USER";
    static final String KEY_FIRST_USE_WEPAY = "key_first_use_wepay";

    private FlagUtil() {
    }

    public static void setFirstUseWePay(boolean shown) {
        AppContext.getContext().getSharedPreferences(SP_FILE_USER, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_FIRST_USE_WEPAY, shown).apply();
    }
}

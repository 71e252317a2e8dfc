/*
 * Picks a message to show for an error: an ApiThrowable's error message, otherwise the throwable's
 * own message, and a fallback when that is null or empty.
 */
package com.zalnolia.melrefen.data_repo.impl.common.api_util;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

public class ApiUtil {

    public static String getThrowableMsg(final Throwable e) {
        return getThrowableMsg(e, null);
    }

    /**
     * Returns null when e is null or has no message and no non-empty default is given.
     */
    public static String getThrowableMsg(final Throwable e, String defaultMsg) {
        String errMsg = null;
        if (e instanceof ApiThrowable) {
            errMsg = ((ApiThrowable) e).getErrorMessage();
        } else if (e != null) {
            errMsg = e.getMessage();
        }
        if (TextUtils.isEmpty(errMsg) && !TextUtils.isEmpty(defaultMsg)) {
            errMsg = defaultMsg;
        }
        return errMsg;
    }


    /**
     * Same rule for plain strings: msg is returned unless it is null or empty, and then actMsg is
     * returned, even if it is empty.
     */
    public static String getThrowableMsg(String msg, final String actMsg) {
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        } else {
            return actMsg;
        }
    }

}

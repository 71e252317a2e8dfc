/*
 * Pulls error codes and messages from throwables, preferring the ApiThrowable fields and falling
 * back to defaults.
 */
package com.melrefen.airlines.repo.common;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

public class ApiUtil {

    public static String getThrowableCode(Throwable throwable) {
        // "-1" is returned for any throwable that is not an ApiThrowable, including null.
        String code = "-1";
        if (throwable instanceof ApiThrowable) {
            code = ((ApiThrowable) throwable).getErrorCode();
        }
        return code;
    }

    public static String getThrowableMsg(Throwable throwable) {
        // With a null default, an empty or missing message is returned as it is, which may be
        // null.
        return getThrowableMsg(throwable, null);
    }

    public static String getThrowableMsg(Throwable throwable, String defaultMsg) {
        String msg = null;
        if (throwable instanceof ApiThrowable) {
            msg = ((ApiThrowable) throwable).getErrorMessage();
        } else if (throwable != null) {
            msg = throwable.getMessage();
        }
        // The default only replaces an empty message when it has content itself
        if (TextUtils.isEmpty(msg) && !TextUtils.isEmpty(defaultMsg)) {
            return defaultMsg;
        }
        return msg;
    }

    /**
     * Example: origMsg "" with defaultMsg "Error" gives "Error", while origMsg "Timeout" gives
     * "Timeout".
     */
    public static String getThrowableMsg(String origMsg, String defaultMsg) {
        String msg = defaultMsg;

        if (!TextUtils.isEmpty(origMsg)) {
            msg = origMsg;
        }
        return msg;
    }
}

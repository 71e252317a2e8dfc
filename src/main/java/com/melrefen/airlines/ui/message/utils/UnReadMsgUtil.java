package com.melrefen.airlines.ui.message.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnolia.hnairlib.common.AppHelper;

/**
 * The count of unread travel messages, kept in the app's preferences so it outlives the process:
 * the push receivers add one per arriving message, the travel list sets it back to 0 when all are
 * read, and the message tab and the launcher badge show it.
 */
public final class UnReadMsgUtil {

    private static final String PREFS = "unread_message";
    private static final String KEY_TRAVEL = "travel_unread_count";

    private UnReadMsgUtil() {
    }

    private static SharedPreferences prefs() {
        return AppHelper.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getTravelUnreadCount() {
        return prefs().getInt(KEY_TRAVEL, 0);
    }

    /** Negative counts are stored as 0. */
    public static void setTravelUnreadCount(int count) {
        prefs().edit().putInt(KEY_TRAVEL, Math.max(count, 0)).apply();
    }

    /** All unread messages the message tab shows; the travel messages are the only ones counted here. */
    public static int getUnReadMsgCount() {
        return getTravelUnreadCount();
    }
}

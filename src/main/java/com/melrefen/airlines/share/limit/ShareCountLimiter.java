package com.melrefen.airlines.share.limit;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily share limit of the older share dialog. It keeps the day's count in the same
 * preferences and keys as the current screens' share count, so both screens count together.
 */
public class ShareCountLimiter {

    private static final String KEY_SHARE_DATE = "key_share_date";
    private static final String KEY_SHARE_COUNT = "key_share_count";

    private final SharedPreferences prefs;
    private final int maxCount;

    public ShareCountLimiter(SharedPreferences prefs, int maxCount) {
        this.prefs = prefs;
        this.maxCount = maxCount;
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Today's shares so far; a count saved on an earlier day reads as 0. */
    public int getTodayCount() {
        return today().equals(prefs.getString(KEY_SHARE_DATE, null)) ? prefs.getInt(KEY_SHARE_COUNT, 0) : 0;
    }

    /** Counts one more share and returns true, or returns false (counting nothing) at the limit. */
    public boolean canShare() {
        int count = getTodayCount();
        if (count + 1 > maxCount) {
            return false;
        }
        prefs.edit().putString(KEY_SHARE_DATE, today()).putInt(KEY_SHARE_COUNT, count + 1).apply();
        return true;
    }
}

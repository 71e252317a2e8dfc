package com.sybetro.melrefen.Wallet.statistics;

import android.content.Context;
import android.util.Log;

/** The wallet's event statistics (the user's token and the event name); written to the log, no statistics service is called. */
public class HlfqStatistics {
    private static final HlfqStatistics INSTANCE = new HlfqStatistics();
    private static final String TAG = "HlfqStatistics";

    public static HlfqStatistics getInstance() { return INSTANCE; }

    public void trackEvent(String token, String event, Context context) {
        Log.d(TAG, "track " + event);
    }

    public void reportEvent(String token, String event, Context context) {
        Log.d(TAG, "report " + event);
    }
}

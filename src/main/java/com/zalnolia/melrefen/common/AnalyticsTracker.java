package com.zalnolia.melrefen.common;

import android.content.Context;
import android.os.SystemClock;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The older version's event tracker: an H5 page starts and ends a timed event (UmengStatisticsPlugin),
 * which goes to Umeng analytics with its duration and, when given, its count.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker sInstance;

    private final Context mContext;
    private final Map<String, Long> mStartTimes = new HashMap<>();
    private final Map<String, String> mCounts = new HashMap<>();

    private AnalyticsTracker(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AnalyticsTracker(context);
        }
        return sInstance;
    }

    public synchronized void startEvent(String eventKey, String countKey) {
        mStartTimes.put(eventKey, SystemClock.elapsedRealtime());
        mCounts.put(eventKey, countKey);
    }

    public synchronized void endEvent(String eventKey) {
        Long start = mStartTimes.remove(eventKey);
        String count = mCounts.remove(eventKey);
        if (start == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("duration", SystemClock.elapsedRealtime() - start);
        if (count != null) {
            values.put("count", count);
        }
        MobclickAgent.onEventObject(mContext, eventKey, values);
    }
}

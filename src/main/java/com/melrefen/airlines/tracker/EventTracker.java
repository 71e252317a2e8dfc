package com.melrefen.airlines.tracker;

import android.text.TextUtils;

import com.melrefen.airlines.tracker.bean.BehaviourInfoBean;
import com.melrefen.airlines.tracker.bean.BizInfoBean;

/**
 * The event calls of the older screens: an event by its code, or an event code with the error
 * code of a failed request. Each goes through {@link Tracker#trackEvent} into the tracker table,
 * as the events of {@link TrackerUtils} do.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackEvent(String eventCode) {
        TrackerUtils.trackEventByCode(eventCode);
    }

    public static void onEvent(String eventCode) {
        trackEvent(eventCode);
    }

    /** A failed step: the event's code with the server's error code in its biz info. */
    public static void trackError(String eventCode, String errorCode) {
        if (TextUtils.isEmpty(eventCode)) {
            return;
        }
        BehaviourInfoBean behaviourInfo = new BehaviourInfoBean(eventCode, TrackerUtils.currentTimestamp());
        BizInfoBean bizInfo = new BizInfoBean();
        bizInfo.setError(errorCode);
        behaviourInfo.setBiz_info(bizInfo);
        Tracker.trackEvent(eventCode, behaviourInfo);
    }
}

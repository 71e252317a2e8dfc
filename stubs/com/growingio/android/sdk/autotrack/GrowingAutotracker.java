// Stand-in for GrowingIO's Android CDP autotracker SDK (com.growingio.android.sdk.autotrack.GrowingAutotracker),
// which no registry here serves: records nothing and sends nothing; only the members the app's APM wrapper calls.
package com.growingio.android.sdk.autotrack;

import android.content.Context;
import com.growingio.android.sdk.track.events.CustomEvent;

public class GrowingAutotracker {
    private static final GrowingAutotracker INSTANCE = new GrowingAutotracker();
    private volatile boolean dataCollectionEnabled;

    public static void startWithConfiguration(Context context, CdpAutotrackConfiguration configuration) {
        INSTANCE.dataCollectionEnabled = configuration.isDataCollectionEnabled();
    }

    public static GrowingAutotracker get() { return INSTANCE; }

    public void setLoginUserId(String userId) { }
    public void setDataCollectionEnabled(boolean enabled) { dataCollectionEnabled = enabled; }
    public void setLocation(double latitude, double longitude) { }
    public void cleanLoginUserId() { }
    public void cleanLocation() { }
    public void trackCustomEvent(String eventName, CustomEvent.AttributesBuilder attributes) { }
}

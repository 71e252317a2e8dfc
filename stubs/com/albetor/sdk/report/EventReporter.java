// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.report.EventReporter), which is not in the tree and no registry
// serves: the per-call reports are not sent anywhere.
package com.albetor.sdk.report;

import java.net.URL;

public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() { return INSTANCE; }

    public void report(boolean usingProxy, int responseCode, URL url, String sdkLabel) {
    }
}

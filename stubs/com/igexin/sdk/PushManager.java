// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves: only the members the app calls.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id the push server gave this device; none without the SDK. */
    public String getClientid(Context context) {
        return null;
    }

    /** Reports a receipt for a message to the push server; nothing to report to here. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}

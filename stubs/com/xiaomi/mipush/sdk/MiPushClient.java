// Stand-in for the Xiaomi mipush SDK's MiPushClient (served by no registry here).
// A device-bound service: registerPush gives the app a reg id for its app id (setRegId sets the one a test
// wants); the result reaches the app's PushMessageReceiver as the SDK's "register" command result.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    private static String regId;
    private static PushMessageReceiver receiver;

    public static synchronized void setRegId(String id) {
        regId = id;
    }

    /** The app's receiver that gets the register result (the SDK finds it from the manifest). */
    public static synchronized void setReceiver(PushMessageReceiver r) {
        receiver = r;
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result;
        synchronized (MiPushClient.class) {
            if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.<String>emptyList(), 70000001L, "invalid app id or key");
            } else {
                if (regId == null) {
                    regId = UUID.nameUUIDFromBytes((context.getPackageName() + appId).getBytes()).toString();
                }
                result = new MiPushCommandMessage(COMMAND_REGISTER, Collections.singletonList(regId), 0L, null);
            }
        }
        PushMessageReceiver r = receiver;
        if (r != null) {
            r.onReceiveRegisterResult(context, result);
        }
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }
}

// Stand-in for the OPPO (heytap) push SDK's HeytapPushManager (served by no registry here).
// A device-bound service: register hands the app a register id for its key (setRegisterId sets the one a
// test wants) through the callback; push is supported unless a test says otherwise (setSupportPush).
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static Context context;
    private static boolean supportPush = true;
    private static String registerId;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static boolean isSupportPush(Context ctx) {
        return supportPush;
    }

    public static void setSupportPush(boolean support) {
        supportPush = support;
    }

    public static synchronized void setRegisterId(String id) {
        registerId = id;
    }

    public static void register(Context ctx, String appKey, String appSecret, ICallBackResultService callback) {
        String pkg = ctx.getPackageName();
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            if (callback != null) callback.onRegister(-2, null, pkg, null);
            return;
        }
        String id;
        synchronized (HeytapPushManager.class) {
            if (registerId == null) {
                registerId = "OPPO_" + UUID.nameUUIDFromBytes((pkg + appKey).getBytes()).toString().replace("-", "");
            }
            id = registerId;
        }
        if (callback != null) callback.onRegister(0, id, pkg, null);
    }

    public static synchronized String getRegisterID() {
        return registerId;
    }

    public static void requestNotificationPermission() {
    }
}

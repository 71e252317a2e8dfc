// Stand-in for the vivo push SDK's PushClient (served by no registry here).
// A device-bound service: after initialize with the privacy statement agreed and turnOnPush, it hands the
// app its reg id (setRegId sets the one a test wants); support can be switched off by a test (setSupport).
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private static boolean support = true;
    private static String regId;
    private final Context context;
    private PushConfig config;
    private boolean pushOn;

    private PushClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient(context);
        return instance;
    }

    public static void setSupport(boolean value) {
        support = value;
    }

    public static synchronized void setRegId(String id) {
        regId = id;
    }

    public boolean isSupport() {
        return support;
    }

    public void initialize(PushConfig config) {
        this.config = config;
    }

    public void turnOnPush(IPushActionListener listener) {
        int state;
        if (config == null || !config.isAgreePrivacyStatement()) {
            state = 10001;
        } else if (!support) {
            state = 101;
        } else {
            pushOn = true;
            state = 0;
        }
        if (listener != null) listener.onStateChanged(state);
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (!pushOn) {
            listener.onFail(1002);
            return;
        }
        String id;
        synchronized (PushClient.class) {
            if (regId == null) {
                regId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString().replace("-", "");
            }
            id = regId;
        }
        listener.onSuccess(id);
    }
}

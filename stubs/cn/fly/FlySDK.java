// Stand-in for MobTech's FlySDK entry point (cn.fly.FlySDK, a vendor SDK no registry serves): only the members the app calls.
package cn.fly;

import android.content.Context;

public final class FlySDK {
    private static volatile boolean policyGranted;
    private static volatile Context appContext;

    private FlySDK() {
    }

    /** Records whether the user accepted the privacy policy; init does nothing without it. */
    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    /** Keeps the application context; the app key and secret are not used by this stand-in. */
    public static void init(Context context, String appKey, String appSecret) {
        if (policyGranted && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}

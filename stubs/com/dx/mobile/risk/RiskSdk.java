// Stand-in for the DingXiang risk SDK (com.dx.mobile.risk.RiskSdk), which no registry serves:
// only the members the app calls. It issues no token.
package com.dx.mobile.risk;

import android.content.Context;

public class RiskSdk {

    private static RiskSdk instance;

    public static synchronized RiskSdk setupInstance(Context context) {
        if (instance == null) {
            instance = new RiskSdk();
        }
        return instance;
    }

    public void setAllowPrivacyList(long allowed) {
    }

    public RiskApp getRiskApp(String appId) {
        return new RiskApp();
    }

    public static class RiskApp {
        /** The risk token; the stand-in has none. */
        public String getToken() {
            return null;
        }
    }
}

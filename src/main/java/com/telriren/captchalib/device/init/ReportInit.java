package com.telriren.captchalib.device.init;

import android.content.Context;

import com.telriren.captchalib.device.AppContextHolder;
import com.telriren.captchalib.device.env.SdkEnv;

/** Sets up reporting: the context reports are made from and the app id and secret they carry. */
public final class ReportInit {

    private ReportInit() {
    }

    public static void init(Context appContext, String appId, String secret) {
        AppContextHolder.initContext(appContext);
        SdkEnv.setCredentials(appId, secret);
    }
}

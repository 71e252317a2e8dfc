package com.telriren.captchalib.device.env;

import android.content.Context;

import com.telriren.captchalib.LibConfig;
import com.telriren.captchalib.codec.CaptchaReportBuilder;
import com.telriren.captchalib.device.AppContextHolder;

/**
 * Where the SDK runs: its namespace (the package its classes and crash files are named by), the
 * app id and secret its reports carry, and whether the network is up.
 */
public final class SdkEnv {

    private static volatile String appId = "";
    private static volatile String secret = "";

    private SdkEnv() {
    }

    public static void setCredentials(String appId, String secret) {
        SdkEnv.appId = appId == null ? "" : appId;
        SdkEnv.secret = secret == null ? "" : secret;
    }

    public static String getNamespace() {
        return LibConfig.PACKAGE_NAME;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSecret() {
        return secret;
    }

    /** False before the SDK has its context. */
    public static boolean hasNetwork() {
        Context context = AppContextHolder.getContext();
        return context != null && CaptchaReportBuilder.isNetworkConnected(context);
    }
}

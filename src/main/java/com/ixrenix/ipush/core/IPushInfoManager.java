/*
 * Singleton that gives fixed SDK version values and device details. The brand comes from
 * DeviceUtil2 and the model from Build.MODEL. The current channel comes from the proxied client
 * through IPushClient, so that call is subject to the auth check.
 */
package com.ixrenix.ipush.core;

import android.os.Build;

import com.ixrenix.ipush.core.utils.DeviceUtil2;

public class IPushInfoManager {
    public static IPushInfoManager INSTANCE = new IPushInfoManager();

    private IPushInfoManager() {
    }

    public String getBuildVersion() {
        return "6.1.0.0";
    }

    @Deprecated
    public int getSDKVersion() {
        return 50;
    }

    public String getDeviceManu() {
        return DeviceUtil2.instance.getBrandName();
    }

    public String getCurrentChannel() {
        return IPushClient.getCurrentChannel();
    }

    public String getDeviceInfo() {
        return Build.MODEL;
    }
}

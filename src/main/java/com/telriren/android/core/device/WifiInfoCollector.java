package com.telriren.android.core.device;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telriren.android.config.SdkConfig;

public class WifiInfoCollector extends ReflectionBase {
    public static final String SERVICE_KEY = decode("",
        104);

    public WifiInfoCollector(Class targetClass) {
        super(targetClass);
        this.methodName = decode("",
            55);
        this.altMethodName = decode("",
            41);
    }

    public String getLocation(Context context, LocationManager locationManager) {
        return (String) invokeMethod(decode("", 87),
            context, locationManager, SdkConfig.getInstance().enabled, 0x35);
    }

    public String getWifiDetail(WifiInfo wifiInfo) {
        return (String) invokeMethod(decode("", 50));
    }

    public String getWifiConfig(WifiManager wifiManager) {
        return (String) invokeMethod(decode("", 0));
    }

    public String getMacAddress(WifiInfo wifiInfo) {
        return (String) invokeMethod(decode("", 44));
    }

    private static String decode(String data, int key) {
        try {
            int len = data.length();
            int byteLength = len / 2;
            char[] chars = data.toCharArray();
            byte[] bytes = new byte[byteLength];
            for (int i = 0; i < byteLength; i++) {
                int high = "".indexOf(chars[i * 2]);
                int low = "".indexOf(chars[i * 2 + 1]);
                bytes[i] = (byte) ((high << 4) | low);
            }
            byte k = (byte) (key ^ 0x10);
            bytes[0] = (byte) (bytes[0] ^ 0x1f);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}

package com.telriren.android.core.device;

import android.net.wifi.WifiInfo;

import com.telriren.android.config.SdkConfig;

public class WifiPropertyCollector extends ReflectionBase {
    public static final String WIFI_PROPERTY_KEY = decode("",
        46);

    public WifiPropertyCollector(Class targetClass) {
        super(targetClass);
        this.methodName = decode("", 33);
        this.altMethodName = decode("", 25);
    }

    public String getWifiProperty(WifiInfo wifiInfo, String propertyKey) {
        return (String) invokeMethod(decode("", 114),
            wifiInfo, propertyKey, SdkConfig.getInstance().enabled);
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
            byte k = (byte) (key ^ 0x26);
            bytes[0] = (byte) (bytes[0] ^ 0x67);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}

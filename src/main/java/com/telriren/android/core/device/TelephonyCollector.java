package com.telriren.android.core.device;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

public class TelephonyCollector extends ReflectionBase {
    public static final String TELEPHONY_KEY = decode("",
        112);

    public TelephonyCollector(Class targetClass) {
        super(targetClass);
        this.methodName = decode("",
            26);
        this.altMethodName = decode("", 107);
    }

    public Map getTelephonyInfo(Context context, TelephonyManager telephonyManager) {
        return (Map) invokeMethod(decode("", 39),
            context, getExtras(), telephonyManager);
    }

    public String getDeviceInfo(Context context) {
        return (String) invokeMethod(decode("", 68));
    }

    public HashMap getExtras() {
        return null;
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
            byte k = (byte) (key ^ 0x4b);
            bytes[0] = (byte) (bytes[0] ^ 0x64);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}

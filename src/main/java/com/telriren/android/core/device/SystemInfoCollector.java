package com.telriren.android.core.device;

import android.hardware.SensorManager;

import java.util.List;

public class SystemInfoCollector extends ReflectionBase {
    public static final String SYSTEM_KEY = decode("",
        105);

    public SystemInfoCollector(Class targetClass) {
        super(targetClass);
        this.methodName = decode("", 105);
        this.altMethodName = decode("", 86);
    }

    public String getDeviceModel() {
        String result = (String) invokeMethod(decode("", 90));
        return result != null ? result : decode("", 124);
    }

    public String getDeviceBrand() {
        String result = (String) invokeMethod(decode("", 116));
        return result != null ? result : decode("", 56);
    }

    public String getOsVersion() {
        String result = (String) invokeMethod(decode("", 101));
        return result != null ? result : decode("", 79);
    }

    public String getBuildId() {
        String result = (String) invokeMethod(decode("", 5));
        return result != null ? result : decode("", 5);
    }

    public String getHardwareName() {
        String result = (String) invokeMethod(decode("", 126));
        return result != null ? result : decode("", 78);
    }

    public List getSensorList(SensorManager sensorManager) {
        return (List) invokeMethod(decode("", 109));
    }

    public void registerListener(SensorManager sensorManager) {
        invokeMethod(decode("", 30));
    }

    public void unregisterListener(SensorManager sensorManager) {
        invokeMethod(decode("", 22));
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
            byte k = (byte) (key ^ 0x3b);
            bytes[0] = (byte) (bytes[0] ^ 0x35);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}

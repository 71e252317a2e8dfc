package com.telriren.android.core.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageCollector extends ReflectionBase {
    public static final String PACKAGE_KEY = decode(
        "",
        62);

    public PackageCollector(Class targetClass) {
        super(targetClass);
        this.methodName = decode("", 124);
        this.altMethodName = decode("", 57);
    }

    public PackageInfo getPackageInfo(PackageManager packageManager, String packageName) {
        return (PackageInfo) invokeWithTypes(decode("", 74), 
            new Class[]{PackageManager.class, String.class}, packageManager, packageName);
    }

    public String getPackageName(Context context) {
        return (String) invokeWithTypes(decode("", 11), 
            new Class[]{Context.class}, context);
    }

    public String getAppName() {
        return (String) invokeMethod(decode("", 40));
    }

    public String getRunningProcess(Context context, ActivityManager activityManager) {
        return (String) invokeWithTypes(decode("", 72), 
            new Class[]{Context.class, ActivityManager.class}, context, activityManager);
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
            byte k = (byte) (key ^ 0xf);
            bytes[0] = (byte) (bytes[0] ^ 0x1d);
            for (int i = 1; i < byteLength; i++) {
                bytes[i] = (byte) (bytes[i] ^ bytes[i - 1] ^ k);
            }
            return new String(bytes, "");
        } catch (Exception e) {
            return "";
        }
    }
}

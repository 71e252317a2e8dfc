package com.telriren.captchalib.device.info;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import com.telriren.captchalib.device.AppContextHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device facts a captcha report carries. Values the platform withholds from apps (IMSI,
 * hardware identifiers) come back empty.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static Context context() {
        return AppContextHolder.getContext();
    }

    /** The app-scoped device id (ANDROID_ID); apps may no longer read the IMEI. */
    public static String getDeviceId() {
        return getAndroidId();
    }

    public static String getAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Withheld from apps on current Android versions. */
    public static String getImsi() {
        return "";
    }

    /** The Wi-Fi interface's address when the platform shows it, else empty. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The processor's name from /proc/cpuinfo ("Hardware" or "model name"), empty if unreadable. */
    public static String getCpuInfo() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware") || line.startsWith("model name")) {
                    int colon = line.indexOf(':');
                    return colon >= 0 ? line.substring(colon + 1).trim() : line.trim();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Total memory in bytes, 0 when unknown. */
    public static long getTotalMemory() {
        Context context = context();
        if (context == null) {
            return 0L;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }
}

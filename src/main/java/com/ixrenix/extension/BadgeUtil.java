/*
 * Keeps an app-icon badge count in static state and pushes it to the launcher in whichever way the
 * device type chosen by init supports. init must run first: it stores the package name, the launch
 * activity class and a badgeType constant, and every later call branches on badgeType. Posting a
 * notification goes through setAutoCountBadge, which advances the stored count and either sets the
 * notification's number or calls a launcher-specific writer. clearBadge and setBadgeCount write a
 * count directly, but only for the VIVO and HUAWEI types. Nothing is done unless the caller has
 * set badgeEnable.
 */
package com.ixrenix.extension;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.ixrenix.ipush.core.data2.IPush4LogAction;
import com.ixrenix.ipush.core.exp.IPush4LogHandler;
import com.ixrenix.ipush.core.exp.IPushTracer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class BadgeUtil {
    private static final String TAG = "BADGE_UTIL";

    public static final int HUAWEI = 5;
    public static final int MEIZU = 6;
    public static final int MIUI_VER_NEW = 2;
    public static final int MIUI_VER_OLD = 1;
    public static final int OPPO = 3;
    public static final int VIVO = 4;
    public static final int COMMON = 7;

    /**
     * When true each badged notification adds one to badgeCount; when false the count is reset to
     * 1 each time.
     */
    public static boolean autoCountEnable = false;
    public static boolean badgeEnable;
    /**
     * Running count shared by setAutoCountBadge and clearBadge; setBadgeCount does not update it.
     */
    private static int badgeCount;
    private static int badgeType;
    private static String launcherName;
    private static String packageName;

    public static void clearBadge(Context context) {
        if (badgeEnable) {
            // Resetting here makes the next auto-counted notification start again at 1.
            badgeCount = 0;
            int type = badgeType;
            if (type == VIVO) {
                setVivoBadge(context, 0);
            } else if (type == HUAWEI) {
                setHuaweiBadge(context, 0);
            }
        }
    }

    private static String getLauncherName(Context context) {
        Intent launchIntentForPackage =
                context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Returns null when the package has no launchable activity, in which case the badge
        // writers leave out the class name.
        if (launchIntentForPackage == null || launchIntentForPackage.getComponent() == null) {
            return null;
        }
        return launchIntentForPackage.getComponent().getClassName();
    }

    private static int getMIUIVersion() {
        String systemProperty = getSystemProperty("ro.miui.ui.version.name");
        if (systemProperty != null && !"".equals(systemProperty)) {
            // A leading "V" is stripped, so "V12" and "12" both give 12; a remainder that is not a
            // plain integer makes parseInt throw NumberFormatException, which init does not catch.
            return systemProperty.startsWith("V")
                    ? Integer.parseInt(systemProperty.substring(1))
                    : Integer.parseInt(systemProperty);
        }
        // -1 (property missing or empty) falls into init's below-6 branch and so selects COMMON.
        return -1;
    }

    /**
     * Runs the getprop shell command and returns only the first line of its output, or null if the
     * command fails or prints nothing; the reader is closed and the process destroyed in every
     * case.
     */
    private static String getSystemProperty(String key) {
        BufferedReader bufferedReader = null;
        String readLine = null;
        Process exec = null;
        try {
            exec = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()), 1024);
            readLine = bufferedReader.readLine();
        } catch (IOException e) {
            IPushTracer.d(
                    TAG,
                    IPush4LogHandler.makeBizLog(
                            "BadgeUtil", IPush4LogAction.COMMON, e.getMessage()));
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    IPushTracer.d(
                            TAG,
                            IPush4LogHandler.makeBizLog(
                                    "BadgeUtil", IPush4LogAction.COMMON, e.getMessage()));
                }
            }
            if (exec != null) {
                exec.destroy();
            }
        }
        return readLine;
    }

    public static void init(Context context, String brand) {
        packageName = context.getPackageName();
        // packageName is assigned first because getLauncherName looks up the launch intent by it.
        launcherName = getLauncherName(context);
        // A null brand throws NullPointerException here, before the switch.
        brand.getClass();
        switch (brand) {
            case "HONOR":
            case "HUAWEI":
                badgeType = HUAWEI;
                return;
            case "OPPO":
                badgeType = OPPO;
                return;
            case "VIVO":
                badgeType = VIVO;
                return;
            case "XIAOMI":
                int miuiVersion = getMIUIVersion();
                // Versions 12 and up use MIUI_VER_NEW, 6 to 11 use MIUI_VER_OLD, and anything
                // below 6 uses COMMON.
                if (miuiVersion > 11) {
                    badgeType = MIUI_VER_NEW;
                    return;
                } else if (miuiVersion < 6) {
                    badgeType = COMMON;
                    return;
                } else {
                    badgeType = MIUI_VER_OLD;
                    return;
                }
            case "MEIZU":
                badgeType = MEIZU;
                return;
            default:
                badgeType = COMMON;
                return;
        }
    }

    /**
     * Always returns the built notification, so callers can route every notification through here
     * whether or not badges are enabled.
     */
    public static Notification setAutoCountBadge(
            Context context, Notification.Builder builder) {
        if (!badgeEnable) {
            return builder.build();
        }
        if (autoCountEnable) {
            // With autoCountEnable and a stored count of 2, this notification carries 3.
            badgeCount++;
        } else {
            badgeCount = 1;
        }
        // HUAWEI and VIVO first write the count to the launcher and then break to also set the
        // notification number; MEIZU, OPPO and COMMON only set the number; both MIUI types build
        // without any number.
        switch (badgeType) {
            case HUAWEI:
                setHuaweiBadge(context, badgeCount);
                break;
            case MEIZU:
            case OPPO:
            default:
                return builder.setNumber(badgeCount).build();
            case MIUI_VER_OLD:
                return builder.build();
            case MIUI_VER_NEW:
                return builder.build();
            case VIVO:
                setVivoBadge(context, badgeCount);
                break;
        }
        return builder.setNumber(badgeCount).build();
    }

    public static void setBadgeCount(Context context, int count) {
        if (badgeEnable) {
            // Negative counts are clamped to 0, so -3 clears the badge.
            if (count < 0) {
                count = 0;
            }
            int type = badgeType;
            if (type == VIVO) {
                setVivoBadge(context, count);
            } else if (type == HUAWEI) {
                setHuaweiBadge(context, count);
            }
        }
    }

    /**
     * Passes the package, the optional launch class and the count to a launcher content provider;
     * any exception is swallowed, so a launcher without that provider simply shows no change.
     */
    private static void setHuaweiBadge(Context context, int count) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("package", packageName);
            String launcher = launcherName;
            if (launcher != null) {
                bundle.putString("class", launcher);
            }
            bundle.putInt("badgenumber", count);
            context.getContentResolver()
                    .call(
                            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                            "change_badge",
                            null,
                            bundle);
        } catch (Exception unused) {
        }
    }

    /**
     * Uses reflection to reach a hidden extraNotification field and call its setMessageCount; if
     * either member is absent the exception is swallowed and the notification is left as is.
     */
    private static void setOldMIUIBadge(Notification notification, int count) {
        try {
            Object extraNotification =
                    notification.getClass().getDeclaredField("extraNotification").get(notification);
            extraNotification.getClass()
                    .getDeclaredMethod("setMessageCount", Integer.TYPE)
                    .invoke(extraNotification, Integer.valueOf(count));
        } catch (Exception unused) {
        }
    }

    /**
     * Announces the new count through a broadcast carrying the package, the optional launch class
     * and the count.
     */
    private static void setVivoBadge(Context context, int count) {
        Intent intent = new Intent();
        intent.setAction("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
        intent.putExtra("packageName", packageName);
        String launcher = launcherName;
        if (launcher != null) {
            intent.putExtra("className", launcher);
        }
        intent.putExtra("notificationNum", count);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.addFlags(16777216);
        }
        context.sendBroadcast(intent);
    }
}

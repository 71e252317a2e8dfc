package com.zalnolia.hnairlib.utils;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.zalnolia.hnairlib.common.AppHelper;

/**
 * App-wide shortcuts used by the screens: repeat-click filter, dp conversion, resource strings
 * and colours, and toasts on the application context. It delegates to {@link Utils}.
 */
public final class ClickThrottle {

    private ClickThrottle() {
    }

    /** True when the click on this view comes within {@code intervalMillis} of the last accepted one. */
    public static boolean isFastClick(View view, long intervalMillis) {
        return Utils.isRepeatClick(view, intervalMillis);
    }

    public static Handler getMainHandler() {
        return Utils.getMainHandler();
    }

    public static int dp2px(float dp) {
        return Math.round(Utils.dpToPxApp(dp));
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(Utils.dpToPx(context, dp));
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static String getString(int resId) {
        return AppHelper.getApplication().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return Utils.getStringFormat(resId, formatArgs);
    }

    public static String format(int resId, Object... formatArgs) {
        return Utils.getStringFormat(resId, formatArgs);
    }

    public static String formatString(int resId, Object... formatArgs) {
        return Utils.getStringFormat(resId, formatArgs);
    }

    public static int getColor(int resId) {
        return Utils.getColorApp(resId);
    }

    public static int getColor(Context context, int resId) {
        return Utils.getColor7(context, resId);
    }

    public static void showToast(CharSequence text) {
        Utils.showToast(text);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(CharSequence text, int duration) {
        Utils.showToastDuration(text, duration);
    }

    public static void showToast(int resId) {
        Utils.showToastRes(resId);
    }

    public static void show(CharSequence text, int duration) {
        showToast(text, duration);
    }

    public static void showMessage(CharSequence text, int duration) {
        showToast(text, duration);
    }

    public static void showMessage(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }
}

package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts from any thread: off the main thread the toast is posted to the main looper.
 * Empty texts and null contexts show nothing.
 */
public final class ToastUtil {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return ToastCompat.makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showText(Context context, CharSequence text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (ThreadUtil.isMainThread()) {
            makeText(context, text, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    makeText(context, text, duration).show();
                }
            });
        }
    }

    public static void showRes(Context context, int resId) {
        if (context == null) {
            return;
        }
        showText(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showToast(Context context, int resId) {
        showRes(context, resId);
    }

    public static void showTextToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showText(context, text);
    }

    public static void showShort(Context context, CharSequence text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }
}

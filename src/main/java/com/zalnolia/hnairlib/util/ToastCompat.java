package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts on the application context, so a toast never holds on to an Activity.
 */
public final class ToastCompat {

    private ToastCompat() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return Toast.makeText(appContext, text, duration);
    }
}

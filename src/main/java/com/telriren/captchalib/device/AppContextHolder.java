/*
 * Keeps one application Context for the process: the first non-null value passed to initContext
 * wins, and later calls are ignored.
 */
package com.telriren.captchalib.device;

import android.content.Context;

public class AppContextHolder {

    private static Context context;


    public static void initContext(Context appContext) {
        if (context == null) {
            context = appContext;
        }
    }

    public static Context getContext() {
        return context;
    }
}

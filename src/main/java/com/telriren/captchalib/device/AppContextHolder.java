package com.telriren.captchalib.device;

import android.content.Context;

public class AppContextHolder {

    private static Context context;


    public static void initContext(Context context2) {
        if (context == null) {
            context = context2;
        }
    }

    public static Context getContext() {
        return context;
    }
}

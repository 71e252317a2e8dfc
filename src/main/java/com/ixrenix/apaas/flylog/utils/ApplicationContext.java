package com.ixrenix.apaas.flylog.utils;

import android.content.Context;

/**
 * The application context the log utilities read; set once at start-up.
 */
public class ApplicationContext {
    public static Context context;
}

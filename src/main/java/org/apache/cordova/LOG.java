package org.apache.cordova;

import android.util.Log;

/**
 * Log helper of the H5 engine; debug lines go to logcat.
 */
public final class LOG {

    private LOG() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

// Stand-in for the device-info SDK's shell logger/error formatter (com.telriren.android.shell.common.BaseResolver,
// part of the native-bound shell that is not in the tree and that no registry serves): only the members the
// built files call. It logs to logcat and turns an error into a small JSON object.
package com.telriren.android.shell.common;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class BaseResolver {
    public enum Level { ERROR, DETAIL }

    private BaseResolver() {
    }

    public static void log(Level level, Object message) {
        if (level == Level.ERROR) {
            Log.e("BaseResolver", String.valueOf(message));
        } else {
            Log.d("BaseResolver", String.valueOf(message));
        }
    }

    /** The error's class and message as {"error": ..., "message": ...}. */
    public static JSONObject errorToJson(Throwable t) {
        JSONObject json = new JSONObject();
        try {
            json.put("error", t.getClass().getName());
            json.put("message", String.valueOf(t.getMessage()));
        } catch (JSONException ignored) {
        }
        return json;
    }
}

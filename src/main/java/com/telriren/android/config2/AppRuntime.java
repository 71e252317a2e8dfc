package com.telriren.android.config2;

import android.content.Context;
import android.system.Os;

import androidx.annotation.Nullable;

import com.telriren.android.core.config.AppContextHolder;
import com.telriren.android.shell.common.HelperJNI;

public class AppRuntime 
{

    @Nullable
    public static String getUidString() {
        Object obj = HelperJNI.o0o0Oo0(66, null);
        int uid;
        if (obj != null) {
            uid = ((Integer) obj).intValue();
        } else {
            uid = Os.getuid();
        }
        if (uid == -1) {
            return null;
        }
        return String.valueOf(uid);
    }

    public static boolean isDebuggable(Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            context = AppContextHolder.findApplicationContext();
        }
        return (context == null || context.getApplicationInfo() == null || (context.getApplicationInfo().flags & 2) == 0) ? false : true;
    }
}

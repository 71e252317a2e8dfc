/*
 * Writes and reads the boolean auth flag that AuthInvocationHandler checks, under the same
 * auth_flag and auth_key names. The flag reads false until it is set.
 */
package com.ixrenix.ipush.core;

import android.content.Context;

import com.ixrenix.ipush.core.utils.StringUtil;

public class IPushUserAuth {

    public static void setAuth(Context context, boolean isAuth) {
        StringUtil.INSTANCE.putBoolean(context, "auth_flag", "auth_key", isAuth);
    }

    public static boolean isAuthenticated(Context context) {
        return StringUtil.INSTANCE.getBoolean(context, "auth_flag", "auth_key", false);
    }

}

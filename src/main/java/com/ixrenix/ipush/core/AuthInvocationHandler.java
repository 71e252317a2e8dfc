/*
 * Guards calls made through the client proxy. setBadgeEnable and setTimeout go straight to the
 * wrapped ClientImpl. Every other method runs only when a stored boolean auth flag, read through a
 * Context, is true, and otherwise throws. The Context is the client's appContext or, when that is
 * null, the first Context argument.
 */
package com.ixrenix.ipush.core;

import android.content.Context;

import com.ixrenix.ipush.core.utils.StringUtil;
import com.ixrenix.ipush.core.v4.ClientImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class AuthInvocationHandler implements InvocationHandler {

    /**
     * Matched by method name alone, so every overload with a listed name skips the check.
     */
    public final ArrayList<String> bypassMethods = new ArrayList<>();

    public final ClientImpl target;
    public final AuthGuard guard;

    public AuthInvocationHandler(ClientImpl client) {
        this.target = client;
        this.guard = new AuthGuard();
        // 这里对一些关键方法作校验绕过
        bypassMethods.add("setBadgeEnable");
        bypassMethods.add("setTimeout");
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (bypassMethods.contains(method.getName())) {
            return method.invoke(target, args);
        } else {
            // 优先使用客户端保存的context，没有则从args里面获取
            Context context = target.appContext;
            // With no stored context and no Context argument, as in getCurrentChannel(), context
            // stays null and the call is refused.
            if (context == null && args != null) {
                for (Object arg : args) {
                    if (arg instanceof Context) {
                        context = (Context) arg;
                        break;
                    }
                }
            }

            // 有context时检查鉴权标记，通过才调用
            if (context != null) {
                // The interface methods declare no checked exceptions, so this exception, or an
                // InvocationTargetException from Method.invoke, reaches the caller wrapped in
                // UndeclaredThrowableException.
                if (StringUtil.INSTANCE.getBoolean(context, "auth_flag", "auth_key", false))
                    return method.invoke(target, args);
            }

            // 未鉴权成功则不能通过检测
            throw new Exception("sdk auth verified failed");
        }

    }
}

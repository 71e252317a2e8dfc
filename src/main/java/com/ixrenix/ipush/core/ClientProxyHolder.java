/*
 * During class initialization, builds the one IPushClientAPI proxy that sends every call through
 * AuthInvocationHandler to a single ClientImpl.
 */
package com.ixrenix.ipush.core;

import com.ixrenix.ipush.core.v4.ClientImpl;

import java.lang.reflect.Proxy;

public class ClientProxyHolder {

    public static final IPushClientAPI proxy;

    static {
        ClientImpl client = new ClientImpl();
        Class<? extends ClientImpl> aClass = client.getClass();

        // The proxy implements only the interfaces ClientImpl declares directly, so the cast needs
        // IPushClientAPI to be among them.
        proxy = (IPushClientAPI) Proxy.newProxyInstance(
                aClass.getClassLoader()
                // 代理只能暴露接口中的方法
                , aClass.getInterfaces()
                , new AuthInvocationHandler(client)
        );
    }
}

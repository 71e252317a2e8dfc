/*
 * Entry points for opening OkHttp WebSockets. When the caller's client is an OkHttpClient, the
 * socket is opened from a rebuilt client that carries the proxy setup and an added interceptor.
 * Other factories are used as they are. createBypassWebSocket gets its proxy choice from
 * OkHttp3Instrumentation.configureProxy and tells the interceptor whether a proxy was applied.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.log.Logger;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class OkHttp350Instrumentation {
    private static final String TAG = Logger.DEFAULT_TAG;

    public static WebSocket newWebSocket(OkHttpClient client, Request request, WebSocketListener listener) {
        Logger.log(TAG, "newWebSocket invoke");
        if (client != null) {
            Logger.log(TAG, "WebSocket request bypass");
            return createBypassWebSocket(client, request, listener);
        }
        return client.newWebSocket(request, listener);
    }

    public static WebSocket newWebSocket(WebSocket.Factory web_socket_factory, Request request, WebSocketListener listener) {
        Logger.log(TAG, "factory newWebSocket invoke");
        // A factory that is not an OkHttpClient cannot be rebuilt here, so its own newWebSocket
        // opens the socket without the proxy setup.
        if (web_socket_factory instanceof OkHttpClient) {
            Logger.log(TAG, "Factory create WebSocket request bypass");
            return createBypassWebSocket((OkHttpClient) web_socket_factory, request, listener);
        }
        Logger.log(TAG, "factory not instanceof OkHttpClient");
        return web_socket_factory.newWebSocket(request, listener);
    }

    // Rebuilds the client with the proxy settings and interceptor before opening the socket.
    private static WebSocket createBypassWebSocket(OkHttpClient okHttpClient, Request request, WebSocketListener webSocketListener) {
        // Null is passed as the second argument; the result carries a builder and whether a proxy
        // was applied to it.
        OkHttp3Instrumentation.ProxySetupResult result = OkHttp3Instrumentation.configureProxy(okHttpClient, null, request);
        result.builder.addInterceptor(new OkHttp3Instrumentation.MaaOkHttp3Interceptor(result.proxyApplied));
        // An OkHttpClient.Builder is finished by the monitoring library's builderInit; any other
        // builder uses its own build().
        OkHttpClient ok = result.builder instanceof OkHttpClient.Builder ? NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) result.builder) : result.builder.build();
        return ok.newWebSocket(request, webSocketListener);
    }
}

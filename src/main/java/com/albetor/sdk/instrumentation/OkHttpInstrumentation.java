package com.albetor.sdk.instrumentation;

import com.albetor.sdk.log.Logger;
import com.albetor.sdk.network.DeviceInfo;
import com.squareup.okhttp.OkHttpClient;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

/**
 * OKHttp2 (com.squareup.okhttp) Instrument 类：OkHttp 2 的客户端可以直接修改，代理设置在客户端上生效
 */
public class OkHttpInstrumentation {

    private static final String TAG = Logger.TAG;

    /** Gives the request URI only when the proxy selector has to be asked. */
    public interface SetupProxyListener {
        URI getUri();
    }

    /**
     * The OkHttp 2 form of OkHttp3Instrumentation.configureProxy: an explicit client proxy wins
     * over the ProxySelector. A maa proxy on the client stays (reports true) when a proxy is given
     * and is cleared to NO_PROXY when it is null; a proxy that is not maa is left alone and reports
     * false. Without an explicit proxy, the selector's first proxy decides the same way; if the
     * selector names none, the given proxy is set.
     */
    public static boolean configureProxy(OkHttpClient client, MaaProxy proxy, SetupProxyListener listener) {
        if (client == null) {
            return false;
        }
        boolean requiresSwitching = false;
        Proxy p = client.getProxy();
        if (DeviceInfo.hasProxy(p)) {
            if (InstrumentationUtils.matchesProxy(p, false)) {
                if (proxy != null) {
                    requiresSwitching = true;
                } else {
                    Logger.debug(TAG, "clear proxy with maa proxy is null");
                    client.setProxy(Proxy.NO_PROXY);
                }
            } else {
                Logger.warnFormat(TAG, "Found proxy, but not maa proxy: %s", p.toString());
            }
        } else {
            ProxySelector selector = client.getProxySelector();
            URI uri = listener != null ? listener.getUri() : null;
            if (uri == null) {
                Logger.errorFormat(TAG, "get uri fail, request bypass");
                client.setProxy(Proxy.NO_PROXY);
                return false;
            }
            List<Proxy> proxies = DeviceInfo.selectProxies(selector, uri);
            if (!proxies.isEmpty()) {
                Proxy px = proxies.get(0);
                if (InstrumentationUtils.matchesProxy(px, true)) {
                    if (proxy != null) {
                        client.setProxy(proxy.proxy);
                        requiresSwitching = true;
                    } else {
                        Logger.debug(TAG, "OkhttpClient clear ProxySelector");
                        client.setProxy(Proxy.NO_PROXY);
                    }
                } else {
                    Logger.warnFormat(TAG, "OkhttpClient has ProxySelector, but not maa proxy: %s", px.toString());
                }
            } else if (proxy != null) {
                client.setProxy(proxy.proxy);
                requiresSwitching = true;
            } else {
                Logger.info(TAG, "OkhttpClient not set proxy because maa proxy is null");
            }
        }
        return requiresSwitching;
    }
}

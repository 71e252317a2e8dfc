/*
 * Opens a connection from a legacy OkUrlFactory after OkHttpInstrumentation.configureProxy has
 * given the factory's client a Maa proxy, chosen by whether the URL uses https; a blacklisted URL
 * gets a null proxy. The connection passes through NBSOkHttpInstrumentation.urlFactoryOpen and,
 * when a proxy was set and the result is HTTPS, is wrapped in HttpsURLConnectionExtension.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.ProxyConfig;
import com.networkbench.agent.impl.instrumentation.NBSOkHttpInstrumentation;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * com.squareup.okhttp 适配 Util 类
 */
public class OkHttpUrlConnectionInstrumentation {

    private static final String TAG = Logger.TAG;

    public static HttpURLConnection open(OkUrlFactory urlFactory, URL url) {
        boolean setProxy = false;
        if (urlFactory != null) {
            MaaProxy proxy = null;
            if (!ProxyConfig.getInstance().isBlacklisted(url.toString())) {
                proxy = InstrumentationUtils.getMaaProxy(InstrumentationUtils.isHttps(url.getProtocol()));
            }
            // The URI is supplied through a listener; a URL whose toURI() throws is logged, and
            // null is returned.
            setProxy = OkHttpInstrumentation.configureProxy(urlFactory.client(), proxy, new OkHttpInstrumentation.SetupProxyListener() {
                @Override
                public final URI getUri() {
                    URI uri = null;
                    try {
                        uri = url.toURI();
                    } catch (Exception e) {
                        Logger.error(TAG, "url.toURI()", e);
                    }
                    return uri;
                }
            });
        }
        HttpURLConnection connection = com.networkbench.agent.impl.instrumentation.NBSOkHttpInstrumentation.urlFactoryOpen(urlFactory.open(url));
        if (setProxy && connection instanceof HttpsURLConnection) {
            return new HttpsURLConnectionExtension((HttpsURLConnection) connection);
        }
        return connection;
    }
}

/*
 * Rebuilds an OkHttp3 client for each call so the request can be sent through a MaaProxy from
 * InstrumentationUtils, or so a matching proxy already on the client is cleared. newCall runs
 * setupProxy, which first applies its bypass checks (debug switch, WebSocket upgrade, blacklisted
 * URL) and then fetches a proxy, preferring one based on the client's TLS cipher suites.
 * configureProxy copies the client into a builder and reports whether traffic was switched to the
 * proxy, and applySslSettings installs CertificateChecker's socket factory when that proxy asks
 * for a handshake. Each call gets a MaaOkHttp3Interceptor that reports the outcome. Factories set
 * through sslSocketFactory go into a shared hash-keyed cache that applySslSettings reads under the
 * same lock.
 */
package com.albetor.sdk.instrumentation;

import android.util.SparseArray;

import com.albetor.sdk.debugging.DebugSettings;
import com.albetor.sdk.report.EventReporter;
import com.albetor.sdk.network.CertificateChecker;
import com.albetor.sdk.network.DeviceInfo;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.ProxyConfig;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OKHttp3 Instrument 类，包含 OKHttp3 适配的相关操作
 */
public class OkHttp3Instrumentation {

    private static final String TAG = Logger.TAG;

    /**
     * Keyed by SSLSocketFactory.hashCode(), filled by sslSocketFactory and read by
     * applySslSettings; each access locks the array itself because SparseArray is not thread-safe,
     * and factories with equal hash codes share one slot, where the first one stored is kept.
     */
    private static final SparseArray<SSLSocketFactory> sslSocketFactoryCache = new SparseArray<>();

    private static final String WEBSOCKET_PROTOCOL = "websocket";

    public static Call newFactoryCall(Call.Factory factory, Request request) {
        Logger.debug(TAG, "newFactoryCall invoke");
        // Only an OkHttpClient can be copied and given a proxy, so any other Call.Factory creates
        // its call unchanged.
        if (factory == null || request == null || !(factory instanceof OkHttpClient)) {
            return factory.newCall(request);
        }
        return newCall((OkHttpClient) factory, request);
    }

    public static Call newCall(OkHttpClient client, Request request) {
        if (client == null || request == null) {
            return client.newCall(request);
        }
        ProxySetupResult result = setupProxy(client, request);
        // The interceptor goes on the builder derived from the client, so only the client built
        // for this call carries it, and it records whether a proxy was switched in.
        result.builder.addInterceptor(new MaaOkHttp3Interceptor(result.proxyApplied));
        // Both branches build a fresh client from the prepared builder, so every call gets its own
        // OkHttpClient; the branch only decides whether to log that no proxy was set.
        if (result.proxyApplied) {
            OkHttpClient.Builder builder = result.builder;
            OkHttpClient callClient =
                    (!(builder instanceof OkHttpClient.Builder) ? builder.build()
                            : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder));
            return callClient.newCall(request);
        } else {
            Logger.debug(TAG, "hook newCall end, not set proxy");
            OkHttpClient.Builder builder = result.builder;
            OkHttpClient callClient =
                    (!(builder instanceof OkHttpClient.Builder) ? builder.build()
                            : NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder) builder));
            return callClient.newCall(request);
        }
    }

    /**
     * Pairs the builder derived from the caller's client with whether configureProxy switched
     * traffic to the Maa proxy; the flag feeds the interceptor's report and gates
     * applySslSettings.
     */
    static class ProxySetupResult {

        final OkHttpClient.Builder builder;
        final boolean proxyApplied;

        ProxySetupResult(OkHttpClient.Builder builder,
                         boolean proxyApplied) {
            this.builder = builder;
            this.proxyApplied = proxyApplied;
        }
    }

    /**
     * Each early exit still passes a null proxy to configureProxy rather than returning the client
     * as it is, so a matching proxy already on the client is replaced by NO_PROXY.
     */
    private static ProxySetupResult setupProxy(OkHttpClient client, Request request) {
        if (DebugSettings.SettingsHolder.getInstance().proxyDisabled.get()) {
            return configureProxy(client, null, request);
        }
        // WebSocket upgrade requests are passed through without the proxy
        if (WEBSOCKET_PROTOCOL.equalsIgnoreCase(request.header("Upgrade"))) {
            Logger.debug(TAG, "This is websocket request, bypass");
            return configureProxy(client, null, request);
        }
        String requestUrl = request.url().toString();
        if (ProxyConfig.getInstance().isBlacklisted(requestUrl)) {
            Logger.info(TAG, "blackList contains %s", requestUrl);
            return configureProxy(client, null, request);
        }

        // preferSlk turns true only when TLS proxying is enabled, CertificateChecker has a socket
        // factory, and some TLS ConnectionSpec lists a suite that is also in ProxyConfig's list;
        // the result is passed to getMaaProxy.
        boolean preferSlk = false;
        if (ProxyConfig.getInstance().isTlsProxyEnabled() && CertificateChecker.getSslSocketFactory() != null) {
            for (ConnectionSpec spec : client.connectionSpecs()) {
                if (spec.isTls()) {
                    List<CipherSuite> cipherSuites = spec.cipherSuites();
                    // OkHttp3 returns null here for a spec that allows every enabled suite, so
                    // such a spec can never set preferSlk.
                    if (cipherSuites == null) {
                        continue;
                    }
                    final int size = cipherSuites.size();
                    String[] names = new String[size];
                    for (int i = 0; i < size; i++) {
                        // Suites are compared by their Java names, for example
                        // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256.
                        names[i] = cipherSuites.get(i).javaName();
                    }
                    if (CertificateChecker.containsCipherSuite(names, ProxyConfig.getInstance().getCipherSuites())) {
                        preferSlk = true;
                        break;
                    }
                }
            }
        }
        MaaProxy proxy = InstrumentationUtils.getMaaProxy(preferSlk);
        // Even with no proxy, configureProxy still runs so that a stale matching proxy is cleared.
        if (proxy == null) {
            return configureProxy(client, null, request);
        }
        ProxySetupResult result = configureProxy(client, proxy, request);
        // TLS settings change only when the proxy was actually switched in and asks for a
        // handshake; otherwise the client's own TLS setup stays.
        if (result.proxyApplied && proxy.handshake) {
            applySslSettings(client, result.builder);
        }
        return result;
    }

    /**
     * Computes the same condition that setupProxy evaluates inline for preferSlk.
     */
    private static boolean shouldProxyTls(OkHttpClient client) {
        if (ProxyConfig.getInstance().isTlsProxyEnabled()) {
            if (CertificateChecker.getSslSocketFactory() == null) {
                return false;
            }
            for (ConnectionSpec spec : client.connectionSpecs()) {
                if (spec.isTls()) {
                    List<CipherSuite> cipherSuites = spec.cipherSuites();
                    if (cipherSuites == null) {
                        continue;
                    }
                    final int size = cipherSuites.size();
                    String[] names = new String[size];
                    for (int i = 0; i < size; i++) {
                        names[i] = cipherSuites.get(i).javaName();
                    }
                    if (CertificateChecker.containsCipherSuite(names, ProxyConfig.getInstance().getCipherSuites())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Works on a fresh builder copy. A client with an explicit proxy that matches is either
     * reported as switched when a Maa proxy is given, without changing the builder's proxy, or set
     * to NO_PROXY when none is given; a foreign proxy is left alone and reported as not switched.
     * Otherwise the selector's choice for the request URI decides in the same way. Example: no
     * explicit proxy, the selector yields nothing and a proxy is given, so the builder gets
     * proxy.proxy and the result is true.
     */
    static ProxySetupResult configureProxy(OkHttpClient client, MaaProxy proxy, Request request) {
        if (proxy != null) {
            proxy.toString();
        }
        OkHttpClient.Builder builder = client.newBuilder();
        boolean requiresSwitching = false;
        Proxy p = client.proxy();
        // An explicit proxy on the client takes precedence, so the ProxySelector is consulted only
        // when there is none.
        if (DeviceInfo.hasProxy(p)) {
            if (InstrumentationUtils.matchesProxy(p, false)) {
                p.toString();
                if (proxy != null) {
                    requiresSwitching = true;
                } else {
                    Logger.debug(TAG, "clear proxy with maa proxy is null");
                    builder.proxy(Proxy.NO_PROXY);
                }
            } else {
                Logger.warnFormat(TAG, "Found proxy, but not maa proxy: %s", p.toString());
            }
        } else {
            ProxySelector selector = client.proxySelector();
            URI uri = toUri(request.url());
            // A URL that HttpUrl.uri() cannot convert goes direct with NO_PROXY and is reported as
            // not switched, even when a Maa proxy was offered.
            if (uri == null) {
                Logger.errorFormat(TAG, "get uri fail, request %s bypass", request.url().toString());
                builder.proxy(Proxy.NO_PROXY);
                return new ProxySetupResult(builder, false);
            } else {
                List<Proxy> proxies = DeviceInfo.selectProxies(selector, uri);
                if (!proxies.isEmpty()) {
                    // Only the first proxy from the selector is examined.
                    Proxy px = proxies.get(0);
                    if (InstrumentationUtils.matchesProxy(px, true)) {
                        px.toString();
                        if (proxy != null) {
                            proxy.proxy.toString();
                            builder.proxy(proxy.proxy);
                            requiresSwitching = true;
                        } else {
                            Logger.debug(TAG, "OkhttpClient clear ProxySelector");
                            builder.proxy(Proxy.NO_PROXY);
                        }
                    } else {
                        Logger.warnFormat(TAG, "OkhttpClient has ProxySelector, but not maa proxy: %s", px.toString());
                    }
                } else if (proxy != null) {
                    builder.proxy(proxy.proxy);
                    requiresSwitching = true;
                } else {
                    Logger.info(TAG, "OkhttpClient not set proxy because maa proxy is null");
                }
            }
        }
        return new ProxySetupResult(builder, requiresSwitching);
    }

    /**
     * Acts only when the client's factory differs by identity from CertificateChecker's. A factory
     * the app registered through sslSocketFactory is found in the cache by hash code, which only
     * logs a warning, and it is still replaced.
     */
    private static void applySslSettings(OkHttpClient client, OkHttpClient.Builder builder) {
        SSLSocketFactory socketFactory = CertificateChecker.getSslSocketFactory();
        SSLSocketFactory sf = client.sslSocketFactory();
        if (sf != socketFactory) {
            synchronized (sslSocketFactoryCache) {
                if (sf != null && sslSocketFactoryCache.get(sf.hashCode()) != null) {
                    Logger.warn(TAG, "OkHttp3: Custom use self-signed certificate");
                }
            }
            // If the two-argument form with the trust manager throws, the one-argument form is
            // tried; if that also throws, the builder keeps whatever was set before the failure.
            // In both forms the client's own hostname verifier is wrapped.
            try {
                builder.sslSocketFactory(socketFactory, CertificateChecker.getTrustManager());
                builder.hostnameVerifier(CertificateChecker.wrapHostnameVerifier(client.hostnameVerifier()));
            } catch (Exception e) {
                try {
                    builder.sslSocketFactory(socketFactory);
                    builder.hostnameVerifier(CertificateChecker.wrapHostnameVerifier(client.hostnameVerifier()));
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Applies the factory to the builder, then records it under its hash code unless that slot is
     * already filled, so applySslSettings can recognise factories chosen by the app.
     */
    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder okHttpClient, SSLSocketFactory sslSocketFactory)
            throws IllegalAccessException {
        okHttpClient = okHttpClient.sslSocketFactory(sslSocketFactory);
        synchronized (sslSocketFactoryCache) {
            if (sslSocketFactoryCache.get(sslSocketFactory.hashCode()) == null) {
                sslSocketFactoryCache.put(sslSocketFactory.hashCode(), sslSocketFactory);
            }
        }
        return okHttpClient;
    }

    private static void doNothing() {
    }

    /**
     * Lets the request proceed first, so exceptions from the chain propagate unchanged; any
     * failure while reporting is caught and logged, and the response is still returned.
     */
    public static class MaaOkHttp3Interceptor implements Interceptor {

        private final boolean proxySet;

        MaaOkHttp3Interceptor(boolean proxySet) {
            this.proxySet = proxySet;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            try {
                response.headers();
                doNothing();
                // Reports the proxy flag fixed when the call was created, the status code, the
                // request URL as java.net.URL and the x-sce-sdk-label header, which is null when
                // absent.
                EventReporter.getInstance().report(proxySet, response.code(), request.url().url(), response.header("x-sce-sdk-label"));
            } catch (Throwable e) {
                Logger.failure(TAG, "MaaOkHttp3Interceptor error: ", e);
            }
            return response;
        }
    }

    /**
     * Runs only the cipher-suite scan, without the TLS-enabled and socket-factory checks that
     * shouldProxyTls adds.
     */
    private static boolean hasMaaCipherSuite(OkHttpClient client) {
        for (ConnectionSpec spec : client.connectionSpecs()) {
            if (spec.isTls()) {
                List<CipherSuite> cipherSuites = spec.cipherSuites();
                if (cipherSuites == null) {
                    continue;
                }
                final int size = cipherSuites.size();
                String[] names = new String[size];
                for (int i = 0; i < size; i++) {
                    names[i] = cipherSuites.get(i).javaName();
                }
                if (CertificateChecker.containsCipherSuite(names, ProxyConfig.getInstance().getCipherSuites())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds descriptive text for the client's proxy and for each proxy its selector returns for a
     * fixed http URI.
     */
    private static void logProxyInfo(OkHttpClient client) {
        Proxy proxy = client.proxy();
        StringBuilder sb = new StringBuilder();
        sb.append("client proxy: ");
        sb.append(proxy != null ? proxy.toString() : "null");
        sb.toString();
        ProxySelector pss = client.proxySelector();
        if (pss != null) {
            List<Proxy> proxyList = pss.select(URI.create("http://www.baidu.com/"));
            for (Proxy p : proxyList) {
                sb = new StringBuilder();
                sb.append("client proxy selector: ");
                sb.append(p.toString());
                sb.toString();
            }
        }
    }

    /**
     * Returns null instead of throwing when HttpUrl.uri() fails, and configureProxy treats null as
     * a bypass.
     */
    private static URI toUri(HttpUrl httpUrl) {
        URI uri = null;
        try {
            uri = httpUrl.uri();
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
        return uri;
    }
}

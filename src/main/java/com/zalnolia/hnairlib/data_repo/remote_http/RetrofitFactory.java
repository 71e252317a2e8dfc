/*
 * Builds Retrofit instances with RxJava call adapters and Gson conversion, on top of OkHttp
 * clients that are cached and shared by configuration. The public methods resolve the timeouts and
 * a cache directory under the app's cache dir. The private getOkHttpClient then builds a string
 * key from the interceptors' toString values and the HttpParam text, and returns the client stored
 * under that key, building it once if it is absent. Each built client gets a custom DNS, a cookie
 * jar persisted in shared preferences, the given interceptors and an instrumentation wrapper.
 * release empties the client cache, so the next request builds fresh clients.
 */
package com.zalnolia.hnairlib.data_repo.remote_http;

import android.app.Application;
import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.zalnolia.hnairlib.common.AppContext;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络访问Retrofit实现构造工厂
 */
public class RetrofitFactory {
    /**
     * Two minutes in milliseconds: 2 * 60 * 1000 = 120000.
     */
    private static final long DEFAULT_HTTP_READ_TIME_OUT = 2 * 60 * 1000;
    private static final long DEFAULT_HTTP_CONNECT_TIME_OUT = 2 * 60 * 1000;
    private static final String HTTP_CACHE_NAME = "HttpCache";
    /**
     * 20 * 1024 * 1024 = 20971520 bytes of response cache.
     */
    private static final long DEFAULT_HTTP_CACHE_SIZE = 20 * 1024 * 1024;

    /**
     * A concurrent map, so the unlocked get below can safely overlap with puts made under the
     * class lock.
     */
    private static Map<String, OkHttpClient> sOkHttpClientMap = new ConcurrentHashMap<>();

    public static Retrofit getHttpRetrofit(String baseUrl, List<Interceptor> interceptors, long connectTime, long readTime) {
        // Passes false for isHttpsImpl; the https flag is still derived from the URL.
        return getHttpsRetrofit(baseUrl, interceptors, false, connectTime, readTime);
    }

    public static Retrofit getHttpsRetrofit(String baseUrl, List<Interceptor> interceptors, boolean isHttpsImpl,
                                     long connectTime, long readTime) {
        Application application = AppContext.getApplication();
        Gson gson = new Gson();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));
        boolean https = baseUrl.toLowerCase().contains("https");
        OkHttpClient okHttpClient = getOkHttpClient(application, interceptors, connectTime, readTime, https, isHttpsImpl);

        Objects.requireNonNull(okHttpClient, "client == null");
        // Uses the shared cached client as the call factory, so Retrofit instances with the same
        // key share its connection pool, cache and cookies.
        retrofitBuilder.callFactory((Call.Factory) okHttpClient);
        return retrofitBuilder.build();
    }

    public static OkHttpClient getOkHttpClient(Context context, List<Interceptor> interceptors,
                                               boolean hasSetTrustManager, boolean isHttpsImpl) {
        return getOkHttpClient(context, interceptors, DEFAULT_HTTP_CONNECT_TIME_OUT, DEFAULT_HTTP_READ_TIME_OUT, hasSetTrustManager, isHttpsImpl);
    }

    public static OkHttpClient getOkHttpClient(Context context, List<Interceptor> interceptors,
                                               long connectTime, long readTime, boolean hasSetTrustManager, boolean isHttpsImpl) {
        File cacheFile = new File(context.getCacheDir().getAbsolutePath(), HTTP_CACHE_NAME);
        // Only negative values fall back to 120000 ms. Zero passes through and is then skipped by
        // the > 0 checks, which leaves OkHttp's own default in place.
        connectTime = connectTime < 0 ? DEFAULT_HTTP_CONNECT_TIME_OUT : connectTime;
        readTime = readTime < 0 ? DEFAULT_HTTP_READ_TIME_OUT : readTime;
        HttpParam param = new HttpParam(connectTime, readTime, cacheFile, DEFAULT_HTTP_CACHE_SIZE);
        return getOkHttpClient(context, interceptors, param);
    }

    private static OkHttpClient getOkHttpClient(Context context, List<Interceptor> interceptors, HttpParam param) {
        // Key example: interceptors A and B with default settings give A.toString() + B.toString()
        // + "&120000#120000#<cacheDir>/HttpCache#20971520". Reusing a client therefore needs
        // interceptors whose toString output is equal.
        String key = "";
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                key += interceptor.toString();
            }
        }
        if (param != null) {
            key += "&" + param.toString();
        }
        OkHttpClient okHttpClient = sOkHttpClientMap.get(key);
        if (okHttpClient == null) {
            // Double-checked lookup: the second get under the class lock stops two threads from
            // building and storing separate clients for one key.
            synchronized (RetrofitFactory.class) {
                okHttpClient = sOkHttpClientMap.get(key);
                if (okHttpClient != null) {
                    return okHttpClient;
                }
                OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                if (param == null) {
                    // With no param, the client is built but never cached; the public paths always
                    // pass a param.
                    return NBSOkHttp3Instrumentation.builderInit(builder);
                }
                if (param.getConnectTimeout() > 0) {
                    builder.connectTimeout(param.getConnectTimeout(), TimeUnit.MILLISECONDS);
                }
                if (param.getReadTimeout() > 0) {
                    builder.readTimeout(param.getReadTimeout(), TimeUnit.MILLISECONDS);
                }
                // A response cache is added only when there is both a directory and a positive
                // size.
                if (param.getCacheDirectory() != null && param.getMaxCacheSize() > 0) {
                    builder.cache(new Cache(param.getCacheDirectory(), param.getMaxCacheSize()));
                }
                //自定义dns
                builder.dns(new HttpDNSInterceptor());
                builder.cookieJar(new PersistentCookieJar(new SetCookieCache(),
                                new SharedPrefsCookiePersistor(context)));

                if (interceptors != null) {
                    for (Interceptor interceptor : interceptors) {
                        builder.addInterceptor(interceptor);
                    }
                }

                // The client is stored only after it is fully configured, so readers of the map
                // never get a half-set-up builder result.
                okHttpClient = NBSOkHttp3Instrumentation.builderInit(builder);
                sOkHttpClientMap.put(key, okHttpClient);
            }
        }
        return okHttpClient;
    }

    /**
     * 释放缓存Retrofit实例
     */
    public static void release() {
        // Clearing drops only the map's references; clients already handed out keep working.
        if (sOkHttpClientMap == null || sOkHttpClientMap.isEmpty() || sOkHttpClientMap.size() == 0) {
            return;
        }
        sOkHttpClientMap.clear();
    }

    public static class HttpParam {
        private File mCacheDirectory;
        private long mConnectTimeout;
        private long mReadTimeout;
        private long mMaxCacheSize;

        public HttpParam(long connectTimeout, long readTimeout, File cacheDirectory, long maxCacheSize) {
            mConnectTimeout = connectTimeout;
            mReadTimeout = readTimeout;
            mCacheDirectory = cacheDirectory;
            mMaxCacheSize = maxCacheSize;
        }

        public long getConnectTimeout() {
            return mConnectTimeout;
        }

        public long getReadTimeout() {
            return mReadTimeout;
        }

        public File getCacheDirectory() {
            return mCacheDirectory;
        }

        public long getMaxCacheSize() {
            return mMaxCacheSize;
        }

        @Override
        public String toString() {
            // Non-positive or null fields are left out, so different settings can produce the same
            // text. For example, connect 0 with read 5000 and no cache gives "#5000".
            String hashCode = "";
            if (mConnectTimeout > 0) {
                hashCode += mConnectTimeout;
            }
            if (mReadTimeout > 0) {
                hashCode += "#" + mReadTimeout;
            }
            if (mCacheDirectory != null) {
                hashCode += "#" + mCacheDirectory.toString();
            }
            if (mMaxCacheSize > 0) {
                hashCode += "#" + mMaxCacheSize;
            }
            return hashCode;
        }
    }
}

package com.zalnolia.melrefen.data_repo.impl.common.config;

/**
 * Server settings of the older repositories (BaseRxRetrofitHttpRepo and its cached variant).
 * Each value comes from a system property, so tests and the local start can point the app at
 * another server (e.g. -Dmelrefen.backend.url=http://127.0.0.1:8080, the setting AppModule reads too).
 */
public final class ApiConfig {

    private ApiConfig() {
    }

    /** Scheme and host of the API server. */
    public static final String BASE_URL =
            System.getProperty("melrefen.backend.url", "https://app.airline.example");

    /** Prefix put before every request path by ApiOkhttpInterceptor. */
    public static final String BASE_PATH = System.getProperty("melrefen.api.basePath", "/mapp");

    /** Salt of the request signature for the non-user APIs. */
    public static final String SALT = System.getProperty("melrefen.backend.salt", "");
}

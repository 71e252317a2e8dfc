/*
 * String constants naming cache entries, each with the "hna_cache_" prefix. The values are
 * compared as exact strings, so changing one on the native side loses entries written under the
 * old key.
 */
package com.zalnolia.melrefen.cordova;

/**
 * Native缓存key与页面缓存key值统一
 *
 */
public class NativeH5CacheSyncKeys {

    // 缓存对象
    public static final String H5_SYNC_CACHE_KEY_LOGIN_USER_DATA = "hna_cache_login_user_data";
    public static final String H5_SYNC_CACHE_KEY_USER_CODE = "hna_cache_user_code";
    // 是否登录
    public static final String H5_SYNC_CACHE_KEY_ISLOGIN = "hna_cache_isLogin";
    /**
     * Case matters: "hna_cache_isLogin" and "hna_cache_isLogined" are separate keys.
     */
    public static final String H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME = "hna_cache_last_login_time";
    // 是否 登录成功过
    public static final String H5_SYNC_CACHE_KEY_ISLOGINED = "hna_cache_isLogined";

    /* 国家列表 */
    public static final String H5_SYNC_KEY_COUNTRYS = "hna_cache_countrys";
    /**
     * Account, token and secret keys name separate entries; the deprecated password key keeps its
     * value unchanged.
     */
    public static final String H5_SYNC_CACHE_KEY_LOGIN_ACCOUNT = "hna_cache_login_account";
    @Deprecated
    public static final String H5_SYNC_CACHE_KEY_LOGIN_PASSWORD = "hna_cache_login_password";
    public static final String H5_SYNC_CACHE_KEY_USER_TOKEN = "hna_cache_user_token";

    public static final String H5_SYNC_CACHE_KEY_USER_SECRET = "hna_cache_user_secret";
}

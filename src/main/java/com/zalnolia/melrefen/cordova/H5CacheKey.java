/*
 * Collects the string keys under which login and country data are stored in the native H5 cache
 * and mirrored into a page's localStorage by NativeH5CacheSyncManager.
 */
package com.zalnolia.melrefen.cordova;

public class H5CacheKey {

    //登录账号
    public static final String H5_SYNC_CACHE_KEY_LOGIN_ACCOUNT = "hna_cache_login_account";
    //登录密码
    @Deprecated
    public static final String H5_SYNC_CACHE_KEY_LOGIN_PASSWORD = "hna_cache_login_password";
    //缓存登录用户信息
    public static final String H5_SYNC_CACHE_KEY_LOGIN_USER_DATA = "hna_cache_login_user_data";
    //登录令牌
    public static final String H5_SYNC_CACHE_KEY_USER_TOKEN = "hna_cache_user_token";
    //登录用户code
    public static final String H5_SYNC_CACHE_KEY_USER_CODE = "hna_cache_user_code";
    //密钥
    public static final String H5_SYNC_CACHE_KEY_USER_SECRET = "hna_cache_user_secret";
    //是否已登录
    public static final String H5_SYNC_CACHE_KEY_ISLOGINED = "hna_cache_isLogined";
    /**
     * This key is distinct from ISLOGINED above; NativeH5CacheSyncManager neither writes nor
     * removes it.
     */
    public static final String H5_SYNC_CACHE_KEY_ISLOGIN = "hna_cache_isLogin";
    //最后一次登录时间
    public static final String H5_SYNC_CACHE_KEY_LAST_LOGIN_TIME = "hna_cache_last_login_time";

    //国家缓存
    public static final String H5_SYNC_KEY_COUNTRYS = "hna_cache_countrys";
    //登录类型
    public static final String H5_SYNC_KEY_LOGIN_TYPE="hna_login_type";
}

package com.sybetro.melrefen.Wallet.base;

/**
 * The wallet's settings: the environment (from the page that opened it: "test" or "release"), the
 * wallet service's base URL for it, and the keys that encrypt its requests. The keys and URLs are
 * the wallet service's own and are not in the tree: the host sets them ({@link #setBaseUrl},
 * {@link #setDesKeys}, {@link #setRsaPublicKey}); until then they are empty.
 * getInstance, getConfig and getPackageConfig all give the one configuration.
 */
public class GlobalConfig {
    private static final GlobalConfig INSTANCE = new GlobalConfig();
    private static volatile ActivityManager activityManager;
    private static volatile String environment = "release";

    private String baseUrl = "";
    private String desKey = "";
    private String desKey1 = "";
    private String desKey2 = "";
    private String desKey3 = "";
    private String desIv = "";
    private String desCharset = "UTF-8";
    private String rsaPublicKey = "";

    public static GlobalConfig getInstance() { return INSTANCE; }

    public static GlobalConfig getConfig() { return INSTANCE; }

    public static GlobalConfig getPackageConfig() { return INSTANCE; }

    public static ActivityManager getActivityManager() { return activityManager; }

    public static ActivityManager getAppManager() {
        if (activityManager == null) {
            initActivityManager();
        }
        return activityManager;
    }

    public static synchronized void initActivityManager() {
        if (activityManager == null) {
            activityManager = ActivityManager.getInstance();
        }
    }

    public static void setEnvironment(String env) { environment = env; }

    public static String getEnvironment() { return environment; }

    public String getBaseUrl() { return baseUrl; }
    public String getDesKey() { return desKey; }
    public String getDesKey1() { return desKey1; }
    public String getDesKey2() { return desKey2; }
    public String getDesKey3() { return desKey3; }
    public String getDesIv() { return desIv; }
    public String getDesCharset() { return desCharset; }
    public String getRsaPublicKey() { return rsaPublicKey; }

    public void setBaseUrl(String baseUrl) { this.baseUrl = baseUrl; }

    public void setDesKeys(String key, String key1, String key2, String key3, String iv) {
        this.desKey = key;
        this.desKey1 = key1;
        this.desKey2 = key2;
        this.desKey3 = key3;
        this.desIv = iv;
    }

    public void setRsaPublicKey(String rsaPublicKey) { this.rsaPublicKey = rsaPublicKey; }
}

package com.telriren.captchalib.Strings;

import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONObject;

public class CaptchaConfig2 {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ADVANCED = 1;

    private boolean debugMode;
    private String token;
    private String userAgent;
    private boolean loggingEnabled;
    private boolean secure;
    private int maxAttempts;
    private JSONObject extra;
    private String deviceInfo;
    private String sessionId;
    private int retryLimit;
    private int status;
    private String host;
    private String locale;
    private int timeoutMs;
    private boolean enabled;
    private int version = 0;
    private String appKey;
    private String callbackUrl;
    private int priority;
    private int mode = MODE_ADVANCED;
    private boolean fallbackEnabled;

    // ---- page and session state of one verification

    private int density;
    private String baseUrl;
    private String encodedHost;
    private int width;
    private int height;
    private boolean loaded;
    private JSONObject captchaData;
    private boolean opened;
    private boolean tokenRequested;

    public void setDensity(int density) {
        this.density = density;
    }

    /** The address the captcha page is loaded from. */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The report host, made unique for this session. */
    public void setEncodedHost(String encodedHost) {
        this.encodedHost = encodedHost;
    }

    /** Where the session's events are reported. */
    public String getFallbackUrl() {
        return com.telriren.captchalib.config.CaptchaConfig2.getReportUrl();
    }

    public String getConnectTimeout() {
        return String.valueOf(com.telriren.captchalib.config.CaptchaConfig2.getConnectTimeout());
    }

    public String getSecondaryHost() {
        return com.telriren.captchalib.config.CaptchaConfig2.getSecondaryHost();
    }

    public String getPrimaryHost() {
        return com.telriren.captchalib.config.CaptchaConfig2.getPrimaryHost();
    }

    /** The extra data sent with a verification, as JSON text; empty when none. */
    public String getExtraInfo() {
        return extra == null ? "" : extra.toString();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Set once the server has answered with the captcha's data. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCaptchaData(JSONObject captchaData) {
        this.captchaData = captchaData;
    }

    /** Bind mode: the token is asked for by the page itself, so the page is loaded on its request. */
    public boolean isBindEnabled() {
        return enabled;
    }

    /** In bind mode the page is not loaded as soon as the data arrives. */
    public boolean isDeferred() {
        return isBindEnabled();
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setTokenRequested(boolean tokenRequested) {
        this.tokenRequested = tokenRequested;
    }

    public boolean isTokenRequested() {
        return tokenRequested;
    }

    /** What the captcha page is handed: its size, the screen density, the session and the server's data. */
    public String getPageConfig() {
        JSONObject page = new JSONObject();
        try {
            page.put("width", width);
            page.put("height", height);
            page.put("density", density);
            page.put("locale", locale);
            page.put("appKey", appKey);
            page.put("sessionId", sessionId);
            page.put("host", encodedHost);
            page.put("mode", mode);
            if (captchaData != null) {
                page.put("data", captchaData);
            }
        } catch (org.json.JSONException ignored) {
        }
        return page.toString();
    }

    public void setDebugMode(boolean z) {
        this.debugMode = z;
    }

    public void setUserAgent(String str) {
        this.userAgent = str;
    }

    public void setHost(String str) {
        this.host = str;
    }

    public void setMode(int i) {
        this.mode = i;
    }

    public void setLoggingEnabled(boolean z) {
        this.loggingEnabled = z;
    }

    public void setRetryLimit(int i) {
        if (i < 0 || i > 20) {
            return;
        }
        this.retryLimit = i;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    public void setVersion(int i) {
        this.version = i;
    }

    public void setSessionId(String str) {
        this.sessionId = str;
    }

    public void setCallbackUrl(String str) {
        this.callbackUrl = str;
    }

    public void setSecure(boolean z) {
        this.secure = z;
    }

    public void setLocale(String str) {
        this.locale = str;
    }

    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setAppKey(String str) {
        this.appKey = str;
    }

    public void setExtra(JSONObject jsonObject) {
        this.extra = jsonObject;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void setDeviceInfo(String str) {
        this.deviceInfo = str;
    }

    public void setMaxAttempts(int i) {
        this.maxAttempts = i;
    }

    public void setFallbackEnabled(boolean z) {
        this.fallbackEnabled = z;
    }

    public void setTimeoutMs(int i) {
        this.timeoutMs = i;
    }

    public String getToken() {
        return this.token;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isLoggingEnabled() {
        return this.loggingEnabled;
    }

    public int getTimeoutMs() {
        return this.timeoutMs;
    }

    public int getMaxAttempts() {
        return this.maxAttempts;
    }

    public int getMode() {
        return this.mode;
    }

    public String getHost() {
        return this.host;
    }

    public String getLocale() {
        return this.locale;
    }

    public int getRetryLimit() {
        return this.retryLimit;
    }

    public int getStatus() {
        return this.status;
    }

    // Joins the fields with encoded separators; empty when no extra data is set
    public String serialize() {
        if (this.extra == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.appKey)
                .append(decode("")).append(this.sessionId)
                .append(decode("")).append(this.locale)
                .append(decode("")).append(this.userAgent)
                .append(decode("")).append(this.extra.toString())
                .append(decode("", 15))
                .append(StringDecoder.SEPARATOR)
                .append(decode("", 26)).append(this.version)
                .append(decode("")).append(this.fallbackEnabled ? 1 : 0)
                .append(decode("")).append(this.mode)
                .append(decode("")).append(this.secure ? 1 : 0)
                .append(decode("")).append(this.deviceInfo)
                .append(decode("")).append(this.callbackUrl)
                .append(decode("", 9)).append(this.retryLimit)
                .append(decode("")).append(StringDecoder.DELIMITER)
                .append(decode("")).append(this.maxAttempts)
                .append(decode("")).append(this.host)
                .append(decode(""));
        if (!TextUtils.isEmpty(this.token))
            stringBuilder.append(decode("", 35)).append(this.token);
        return stringBuilder.toString();
    }

    public boolean isSecure() {
        return this.secure;
    }

    public boolean isDebugMode() {
        return this.debugMode;
    }

    public void reset() {
        this.loggingEnabled = false;
        this.debugMode = false;
        this.enabled = false;
        this.extra = null;
        this.status = 0;
        this.priority = 0;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getCallbackUrl() {
        return this.callbackUrl;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    // Base64-decodes and XORs with a repeating key
    public static String decode(String blob) {
        try {
            final byte[] decoded = Base64.decode(blob, Base64.DEFAULT);
            final byte[] keyBytes = "".getBytes();
            final int keyLen = keyBytes.length;
            for (int i = 0, len = decoded.length; i < len; i++) {
                decoded[i] = (byte) (decoded[i] ^ keyBytes[i % keyLen]);
            }
            return new String(decoded, "");
        } catch (Exception e) {
            return null;
        }
    }

    public static String decode(String hex, int key) {
        try {
            final String xorKey = "";
            // Convert hex string to bytes
            final int byteLen = hex.length() / 2;
            final char[] hexChars = hex.toCharArray();
            final byte[] encrypted = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                final int high = xorKey.indexOf(hexChars[i * 2]) << 4;
                encrypted[i] = (byte) (high | xorKey.indexOf(hexChars[i * 2 + 1]));
            }

            // Decrypt
            final byte keyByte = (byte) (0x48 ^ key);
            byte prev = (byte) (encrypted[0] ^ 0x12);
            encrypted[0] = prev;
            for (int i = 1; i < byteLen; i++) {
                final byte curr = encrypted[i];
                encrypted[i] = (byte) (prev ^ curr ^ keyByte);
                prev = curr;
            }

            return new String(encrypted, "");
        } catch (Exception e) {
            return null;
        }
    }
}

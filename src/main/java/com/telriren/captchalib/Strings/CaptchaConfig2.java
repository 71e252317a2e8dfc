/*
 * Holds one captcha session's settings and the page state of a single verification in a mutable
 * bean, with most setters storing values that the getters return unchanged. There are two
 * exceptions: setRetryLimit drops values outside 0 to 20, and reset clears only some flags.
 * getPageConfig builds the JSON text handed to the captcha page from its size, density, locale,
 * key, session, encoded host, mode and server data, while serialize joins the settings into one
 * string with decoded separators. The host, report URL and timeout getters delegate to static
 * methods of a same-named class in the config package. Two static decode helpers turn encoded text
 * into strings and return null on any exception.
 */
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
    /**
     * Stays 0 until setRetryLimit is given a value from 0 to 20; serialize writes it after the
     * callback URL.
     */
    private int retryLimit;
    private int status;
    private String host;
    private String locale;
    private int timeoutMs;
    /**
     * Serves as the bind-mode flag too: isEnabled, isBindEnabled and isDeferred all read this one
     * field, so setEnabled and reset change all three.
     */
    private boolean enabled;
    private int version = 0;
    private String appKey;
    private String callbackUrl;
    private int priority;
    /**
     * Starts at MODE_ADVANCED, so getPageConfig and serialize send 1 unless setMode is called;
     * reset leaves it untouched.
     */
    private int mode = MODE_ADVANCED;
    private boolean fallbackEnabled;

    // ---- page and session state of one verification

    private int density;
    private String baseUrl;
    private String encodedHost;
    private int width;
    private int height;
    private boolean loaded;
    /**
     * Written into the page config under "data" only when it is non-null.
     */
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
        // Reads a shared static value instead of this instance's host or callback fields, so every
        // instance returns the same address.
        return com.telriren.captchalib.config.CaptchaConfig2.getReportUrl();
    }

    public String getConnectTimeout() {
        // The static int is turned into text, so 5000 becomes "5000".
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
        // A null extra gives "" rather than the text "null", so callers can test for emptiness.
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
        // Tied to isBindEnabled, so the two can never differ; splitting them needs a field of its
        // own.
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
        // A fresh object is built on each call, so later setter calls show up the next time this
        // is called; a null string value passed to put removes its key, so for example an unset
        // locale leaves no "locale" entry.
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

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLoggingEnabled(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }

    public void setRetryLimit(int retryLimit) {
        // Out-of-range input is dropped silently and the old value kept: 25 or -1 leaves
        // retryLimit as it was, while 0 and 20 are stored.
        if (retryLimit < 0 || retryLimit > 20) {
            return;
        }
        this.retryLimit = retryLimit;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.fallbackEnabled = fallbackEnabled;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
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
        // With no extra data nothing is joined, even when the token, session and other fields are
        // set.
        if (this.extra == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // The field order is fixed, and each value sits between decode results; a null String
        // field is appended by StringBuilder as the text "null".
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
        // TextUtils.isEmpty treats both null and "" as empty, so the token part is added only for
        // a non-empty token and always comes last.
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

    /**
     * Clears logging, debug, enabled and therefore bind mode, extra (which makes serialize and
     * getExtraInfo return ""), status and priority; token, session, hosts, mode, limits and page
     * state keep their values.
     */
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
            // Empty input gives byteLen 0, so this index throws and the catch returns null;
            // otherwise the first byte is only XORed with 0x12.
            byte prev = (byte) (encrypted[0] ^ 0x12);
            encrypted[0] = prev;
            for (int i = 1; i < byteLen; i++) {
                final byte curr = encrypted[i];
                // Each later byte is XORed with the previous encoded byte and the key byte, so
                // bytes [a, b] become [a ^ 0x12, b ^ a ^ keyByte].
                encrypted[i] = (byte) (prev ^ curr ^ keyByte);
                // Must hold the original encoded byte rather than the decoded one, which is why
                // curr is saved before the array slot is overwritten.
                prev = curr;
            }

            return new String(encrypted, "");
        } catch (Exception e) {
            return null;
        }
    }
}

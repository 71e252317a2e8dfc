/*
 * Holds process-wide static settings for the captcha service: two hosts, the URLs derived from
 * them, network timeouts, a retry count, a level and a debug flag. The derived URLs are built from
 * the default hosts when the class loads. applyProfile replaces the hosts and rebuilds each
 * derived URL with a scheme prefix, so callers should read URLs through the getters after choosing
 * a profile. startSession picks a method name and key by profile text, logs both, and passes them
 * with the dialog to a reflective call. The two decode helpers rebuild stored strings and return
 * null on any exception.
 */
package com.telriren.captchalib.config;

import android.util.Base64;

import com.telriren.captchalib.CaptchaBaseDialog;
import com.telriren.captchalib.codec.LogConfig;
import com.telriren.captchalib.codec.ReflectUtil2;
import com.telriren.captchalib.Strings.StringDecoder;

@SuppressWarnings("all")
public class CaptchaConfig2 {

    @ReflectUtil2.FieldTag(index = 0)
    private static String baseUrl = StringDecoder.DEFAULT_BASE_HOST +
            StringDecoder.BASE_HOST_SUFFIX;

    @ReflectUtil2.FieldTag(index = 1)
    private static String fallbackUrl = StringDecoder.DEFAULT_HOST;

    /**
     * Static initializers run in textual order, so baseUrl and fallbackUrl must stay declared
     * above these fields; these first values have no scheme prefix, unlike the ones applyProfile
     * builds.
     */
    private static String requestUrl = baseUrl + StringDecoder.REQUEST_PATH;

    private static String primaryHost = fallbackUrl + StringDecoder.PRIMARY_PATH;

    private static String secondaryHost = fallbackUrl;

    private static String reportUrl = fallbackUrl +
            StringDecoder.REPORT_PATH;

    private static String tokenUrl = fallbackUrl +
            StringDecoder.TOKEN_PATH;

    /**
     * Defaults that remain until a setter or resetReadTimeout changes them.
     */
    private static int retryLimit = 1;

    private static int connectTimeout = 4000;
    private static int readTimeout = 6000;

    private static int level = 0;

    private static boolean debugEnabled = false;

    /**
     * Returns the flag last passed to setDebugEnabled, false by default.
     */
    public static boolean isRetryLimitSet() {
        return debugEnabled;
    }

    public static String getPrimaryHost() {
        return primaryHost;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static int getLevel() {
        return level;
    }

    /**
     * No setter for readTimeout exists here, so once lowered from 6000 to 2000 it stays there.
     */
    public static void resetReadTimeout() {
        readTimeout = 2000;
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    public static String getSecondaryHost() {
        return secondaryHost;
    }

    public static String getTokenUrl() {
        return tokenUrl;
    }

    public static void setRetryLimit(int retryLimit) {
        CaptchaConfig2.retryLimit = retryLimit;
    }

    private static String callbackUrl;

    /** The app's own address for verification results, when it gives one. */
    public static void setCallbackUrl(String url) {
        callbackUrl = url;
    }

    /** Where a verification with a token is posted: the app's callback address, else the token address. */
    public static String getVerifyUrl() {
        // An empty string counts as unset, so setCallbackUrl("") falls back to tokenUrl just as
        // null does.
        return callbackUrl == null || callbackUrl.isEmpty() ? tokenUrl : callbackUrl;
    }

    public static String getRequestUrl() {
        return requestUrl;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static void setConnectTimeout(int connectTimeout) {
        CaptchaConfig2.connectTimeout = connectTimeout;
    }

    public static void setLevel(int level) {
        CaptchaConfig2.level = level;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        CaptchaConfig2.debugEnabled = debugEnabled;
    }


    // Switches the service hosts for the given profile and rebuilds the derived URLs.
    public static void applyProfile(int profile) {
        // Profile 0 always swaps hosts, and profile 3 swaps only when its extra check holds; any
        // other value keeps the current hosts but still rebuilds the URLs below.
        if (profile == 0) {
            baseUrl = StringDecoder.PROFILE0_BASE_HOST + StringDecoder.BASE_HOST_SUFFIX;
            fallbackUrl = StringDecoder.PROFILE0_HOST;
        }
        else if (profile == 3 && "" .equals(decryptBase64(""))) {
            baseUrl = StringDecoder.PROFILE3_BASE_HOST + StringDecoder.PROFILE3_BASE_HOST_SUFFIX;
            fallbackUrl = StringDecoder.PROFILE3_HOST;
        }
        String protocolPrefix = StringDecoder.DEFAULT_SCHEME;
        // The default scheme is kept only when baseUrl contains the decoded marker; otherwise the
        // alternate scheme prefixes all four URLs built below.
        if (!baseUrl.contains(decryptHex("" ,107))) {
            protocolPrefix = StringDecoder.ALTERNATE_SCHEME;
        }
        requestUrl = protocolPrefix + baseUrl + StringDecoder.REQUEST_PATH;
        // The prefix goes only on derived fields, never on baseUrl or fallbackUrl, so repeated
        // calls do not stack schemes; secondaryHost stays the bare host.
        secondaryHost = fallbackUrl;
        primaryHost = protocolPrefix + fallbackUrl + StringDecoder.PRIMARY_PATH;
        reportUrl = protocolPrefix + fallbackUrl + StringDecoder.REPORT_PATH;
        tokenUrl = protocolPrefix + fallbackUrl +
                StringDecoder.TOKEN_PATH;
    }

    public static void startSession(CaptchaBaseDialog dialog, String profile) {
        String methodName;
        String key;
        // The checks run in order and the first match wins; unmatched text uses the default host
        // and key, and a null profile throws NullPointerException here.
        if (profile.equals(decryptBase64(""))) {
            methodName = StringDecoder.PROFILE3_HOST;
            key = StringDecoder.FIRST_KEY;
        }
        else if (profile.equals(decryptBase64(""))) {
            methodName = StringDecoder.SECOND_METHOD_NAME;
            key = StringDecoder.SECOND_KEY;
        }
        else if (profile.equals(decryptBase64(""))) {
            methodName = StringDecoder.THIRD_METHOD_NAME;
            key = StringDecoder.THIRD_KEY;
        }
        else {
            methodName = StringDecoder.DEFAULT_HOST;
            key = StringDecoder.DEFAULT_KEY;
        }
        // Both values are logged before the reflective call, so they appear in the log whatever
        // that call does.
        LogConfig.logErrorMessage(decryptBase64("") + methodName);
        LogConfig.logErrorMessage(decryptBase64("") + key);
        ReflectUtil2.invokeMethod(
                decryptBase64(""),
                dialog,
                decryptBase64(""),
                key,
                methodName,
                Integer.valueOf(1));
    }


    // Decodes a hex string and undoes a chained XOR keyed with the given value.
    public static String decryptHex(String hex, int key) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored.
            int len = hex.length() / 2;
            char[] chars = hex.toCharArray();
            byte[] bytes = new byte[len];

            for (int i = 0; i < len; i++) {
                int pos = i * 2;
                byte b = (byte) (("".indexOf(chars[pos]) << 4) | "".indexOf(chars[pos + 1]));
                bytes[i] = b;
            }

            byte k = (byte)(key ^ 0x50);
            // The first byte is XORed with a fixed constant; each later byte is XORed with k and
            // the previous byte. For byte 1 that previous byte is the already decoded byte 0, and
            // after that the previous encoded byte. With key 0x50 (k = 0) and bytes 10 20 30: byte
            // 0 = 0x63, byte 1 = 0x63^0x20 = 0x43, byte 2 = 0x20^0x30 = 0x10.
            byte prev = (byte)(bytes[0] ^ 0x73);
            bytes[0] = prev;

            for (int i = 1; i < len; i++) {
                byte curr = bytes[i];
                bytes[i] = (byte)(prev ^ curr ^ k);
                prev = curr;
            }

            return new String(bytes, "");
        } catch (Exception e) {
            return null;
        }
    }

    // Decodes Base64 and XORs the result with a repeating key.
    public static String decryptBase64(String base64) {
        try {
            byte[] dec = Base64.decode(base64, Base64.DEFAULT);
            int dlen = dec.length;

            byte[] key = "" .getBytes();
            int klen = key.length;

            for (int i = 0; i < dlen; i++) {
                // The key repeats by index modulo its length; with a 3-byte key, byte 4 uses
                // key[1].
                dec[i] ^= key[i % klen];
            }
            return new String(dec, "");
        } catch (Exception e) {
            return null;
        }
    }

}

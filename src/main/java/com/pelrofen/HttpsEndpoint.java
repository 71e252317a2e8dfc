package com.pelrofen;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Where the recognition log uploads go: the upload URL with its timeouts, the app id ({@link #token},
 * sent as ocr_appid) and the code ({@link #payload}, sent as ocr_code). {@link #signature} is the
 * SHA-256 (64 hex digits) of URL, app id and code, so stored events can tell which configuration they
 * were made under. Valid only with an http(s) URL, an app id and a code.
 */
public final class HttpsEndpoint {
    public final String url;
    public final int connectTimeout;
    public final int readTimeout;
    public final String token;
    public final String payload;
    public final String signature;

    public HttpsEndpoint(String url, int connectTimeout, int readTimeout, String appId, String code) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.token = appId;
        this.payload = code;
        this.signature = sha256Hex(url + "\n" + appId + "\n" + code);
    }

    public boolean isValid() {
        return url != null && (url.startsWith("https://") || url.startsWith("http://"))
                && token != null && !token.isEmpty() && fitsLength(token, 256)
                && payload != null && !payload.isEmpty()
                && connectTimeout > 0 && readTimeout > 0;
    }

    /** True when the value is non-null and at most max UTF-8 bytes long. */
    public static boolean fitsLength(String value, int max) {
        return value != null && value.getBytes(StandardCharsets.UTF_8).length <= max;
    }

    public static boolean isSha256Hex(String value) {
        if (value == null || value.length() != 64) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (Character.digit(value.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    private static String sha256Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(64);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

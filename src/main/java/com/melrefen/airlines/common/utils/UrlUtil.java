package com.melrefen.airlines.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * URL helpers.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    /**
     * Appends each entry as a URL-encoded query parameter (value by String.valueOf; null values
     * are skipped), after the URL's own query and before its fragment. A null or empty url is
     * returned as it is.
     */
    public static String appendParams(String url, Map<String, Object> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        String fragment = null;
        String base = url;
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            base = url.substring(0, hash);
        }
        StringBuilder sb = new StringBuilder(base);
        char sep = base.indexOf('?') >= 0 ? '&' : '?';
        if (base.endsWith("?") || base.endsWith("&")) {
            sep = 0;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (sep != 0) {
                sb.append(sep);
            }
            sb.append(Uri.encode(entry.getKey())).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue())));
            sep = '&';
        }
        if (fragment != null) {
            sb.append(fragment);
        }
        return sb.toString();
    }
}

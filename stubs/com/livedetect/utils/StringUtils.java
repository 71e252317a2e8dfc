// Stand-in for the face liveness-detection SDK's string helper (com.livedetect.utils.StringUtils), an outside SDK that
// no registry serves: c(a, b) is the SDK jar's own (obfuscated) name for its null-safe equality test.
package com.livedetect.utils;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean c(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

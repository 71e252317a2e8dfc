package com.zalnolia.hnairlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Null-safe string checks of the older screens. */
public final class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");

    private StringUtils() {
    }

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The text, or "" for null. */
    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** The text trimmed, or "" for null. */
    public static String safeString(String text) {
        return text == null ? "" : text.trim();
    }

    /** True for a plausible e-mail address (name@domain.tld); false for empty text. */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }
}

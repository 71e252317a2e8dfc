package com.zalnolia.hnairlib.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Converts between Locale and the language text the app stores and sends ("zh-CN").
 */
public final class LanguageUtil {

    private LanguageUtil() {
    }

    /** "zh-CN" for Locale.SIMPLIFIED_CHINESE; the language alone when there is no country. */
    public static String toLanguageString(Locale locale) {
        if (locale == null) {
            return null;
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    /** Parts are language, then country, then variant, as split from "zh-CN" or "zh_CN". */
    public static Locale toLocale(String[] parts) {
        if (parts == null || parts.length == 0) {
            return Locale.getDefault();
        }
        if (parts.length == 1) {
            return new Locale(parts[0]);
        }
        if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static String getLanguageTag(Locale locale) {
        return toLanguageString(locale);
    }
}

package com.zalnolia.melrefen.business.ticket_book.passenger_info.validator;

import android.text.TextUtils;

/** Names of the older forms. */
public final class NameValidator {

    private NameValidator() {
    }

    /** A Chinese name of minLength to maxLength Chinese characters. */
    public static boolean isValidChineseName(String name, int minLength, int maxLength) {
        if (TextUtils.isEmpty(name) || name.length() < minLength || name.length() > maxLength) {
            return false;
        }
        return name.matches("[\\u4e00-\\u9fa5]+");
    }

    /**
     * An English name of minLength to maxLength letters; spaces between the letters count only
     * when allowSpace is set (and not at either end).
     */
    public static boolean isValidEnglishName(String name, int minLength, int maxLength, boolean allowSpace) {
        if (TextUtils.isEmpty(name) || name.length() < minLength || name.length() > maxLength) {
            return false;
        }
        return allowSpace ? name.matches("[A-Za-z]+( [A-Za-z]+)*") : name.matches("[A-Za-z]+");
    }
}

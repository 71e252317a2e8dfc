package com.selnotro.common.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/** Input checks of the older screens. */
public class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** True for a non-empty address of the form name@domain.tld (surrounding spaces ignored). */
    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
    }
}

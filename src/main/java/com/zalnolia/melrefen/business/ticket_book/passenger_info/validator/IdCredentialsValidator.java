package com.zalnolia.melrefen.business.ticket_book.passenger_info.validator;

import android.text.TextUtils;

/**
 * Document numbers of the older forms: a passport number is 5 to 20 letters and digits (the range
 * the passport hint names).
 */
public final class IdCredentialsValidator {

    private IdCredentialsValidator() {
    }

    public static boolean isValidPassport(String passport) {
        return !TextUtils.isEmpty(passport) && passport.matches("[A-Za-z0-9]{5,20}");
    }

    /** Any other document's number: 1 to 30 letters, digits and brackets (what its input field takes). */
    public static boolean isValidOtherCredentials(String credentials) {
        return !TextUtils.isEmpty(credentials) && credentials.matches("[A-Za-z0-9()]{1,30}");
    }
}

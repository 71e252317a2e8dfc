package com.zalnolia.melrefen.business.ticket_book.passenger_info.validator;

import android.text.TextUtils;

/**
 * Phone numbers of the older forms. A mainland (area code 86) number is a mobile: 11 digits
 * starting with 1. Any other area's number is 5 to 15 digits (the most a phone number has).
 */
public final class PhoneNumberValidator {

    private PhoneNumberValidator() {
    }

    public static boolean isValidMainlandPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isValidOtherPhone(String phone) {
        return !TextUtils.isEmpty(phone) && phone.matches("\\d{5,15}");
    }

    public static boolean isValidChinesePhone(String phone) {
        return isValidMainlandPhone(phone);
    }

    public static boolean isValidForeignPhone(String phone) {
        return isValidOtherPhone(phone);
    }
}

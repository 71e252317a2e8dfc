/*
 * Phone number checks and masking: whether a country code means China, a mobile-number test, and
 * masking of the middle digits.
 */
package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

public class PhoneNumberUtil {


  public static boolean isChinaCountryCode(String countryCode) {
    if (TextUtils.isEmpty(countryCode)) {
      return false;
    }
    // Strips surrounding whitespace, every '+' and a leading "00". So "+86", "0086" and " 86 " all
    // match.
    String myCountryCode = countryCode.trim().replace("+", "").replaceFirst("^00", "");
    return myCountryCode.equals("86");
  }

  /**
   * 判断是否为手机号码
   *
   * @param phoneNumber
   * @return
   */
  public static boolean isMobileNumber(String phoneNumber) {
    boolean isMobileNumber = false;
    if (!TextUtils.isEmpty(phoneNumber)) {
      // Only the length and the first character are checked; the other characters are not checked
      // to be digits.
      if (phoneNumber.length() == 11 && phoneNumber.startsWith("1")) {
        isMobileNumber = true;
      }
    }
    return isMobileNumber;
  }

  public static String maskPhoneNumber(String origin) {
    if (!TextUtils.isEmpty(origin)) {
      int totalLength = origin.length();
      // Keeps the first half minus two characters and the last half minus one, with four stars
      // between them. Example: 11 characters give half = 5, so "12345678901" becomes
      // "123****8901".
      int halfLength = totalLength / 2;
      StringBuilder builder = new StringBuilder();
      builder.append(origin.substring(0, halfLength - 2));
      builder.append("****");
      builder.append(origin.substring(totalLength - (halfLength - 1), totalLength));
      return builder.toString();
    }
    return null;
  }
}

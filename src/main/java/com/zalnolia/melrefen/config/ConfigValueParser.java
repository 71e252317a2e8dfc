package com.zalnolia.melrefen.config;

import android.text.TextUtils;

/**
 * Turns a config table cell into a value.
 */
public class ConfigValueParser {

  /**
   * Null, blank or non-numeric text gives 0.
   */
  public static int toInt(String s) {
    try {
      return Integer.parseInt(s.trim());
    } catch (Exception e) {
      return 0;
    }
  }

  public static Integer parse(String s) {
    return toInt(s);
  }

  /**
   * "true" in any case or "1"; everything else is false.
   */
  public static boolean toBoolean(String s) {
    return "true".equalsIgnoreCase(s) || "1".equals(s);
  }

  /**
   * Splits on "&&"; an empty cell gives an empty array.
   */
  public static String[] toStringArray(String s) {
    if (TextUtils.isEmpty(s)) {
      return new String[0];
    }
    return s.split("&&");
  }
}

/*
 * Holds formatOneDecimal, which cuts a double down to at most one decimal digit of display text.
 */
package com.melrefen.airlines.common.utils;

import java.math.BigDecimal;

public class ObjToSortedMapComparator {

  /**
   * 截断保留一位小数（不四舍五入），小数为0时去掉小数部分，结果为0时返回"0"。
   * 例如 0.05 返回 "0"；0.14 返回 "0.1"；0.19 返回 "0.1"
   *
   * @param doubleValue
   * @return
   */
  public static String formatOneDecimal(double doubleValue) {
    String result;
    boolean isNegative = doubleValue < 0;
    // Works on the absolute value and adds the sign back afterwards, so truncation is toward zero:
    // -0.19 gives "-0.1". BigDecimal.valueOf goes through Double.toString, and toPlainString
    // avoids exponent notation.
    result = BigDecimal.valueOf(java.lang.Math.abs(doubleValue)).toPlainString();
    if (result.contains(".")) {
      String[] splitDouble = result.split("\\.");
      if (splitDouble[1].length() == 1) {
        result = splitDouble[0] + ("0".equals(splitDouble[1]) ? "" : ".".concat(splitDouble[1]));
      } else {
        result = splitDouble[0].concat(".").concat(splitDouble[1].substring(0, 1));
      }
    }
    // A value that truncates to zero returns "0", so -0.05 does not give "-0".
    if (Double.parseDouble(result) == 0) {
      return "0";
    }
    return isNegative?"-".concat(result):result;
  }

}

/*
 * Formats prices with a currency symbol; every public method goes through formatPriceWithSymbol.
 * Whole amounts are formatted by DecimalUtil.formatInteger and others by formatOneDecimalPlaces.
 * Input that BigDecimal cannot parse is returned unchanged.
 */
package com.melrefen.airlines.common.utils;

import com.zalnolia.hnairlib.util.DecimalUtil;

import java.math.BigDecimal;

public class PriceUtil {
  public static String formatNegativePrice(String price) {
    return formatPriceWithSymbol(price, "-¥");
  }

  public static String formatDoublePrice(double value) {
    // "" + value uses Double.toString, so 12.0 becomes "12.0", which the whole-number test below
    // treats as whole.
    return formatPriceWithSymbol("" + value, "¥");
  }

  public static String formatIntPrice(int value) {
    return formatPriceWithSymbol("" + value, "¥");
  }

  public static String formatYuanPrice(String price) {
    return formatPriceWithSymbol(price, "¥");
  }

  public static String formatPriceWithSymbol(String price, String symbol) {
    String result = price;
    try {
      BigDecimal decimalPrice = new BigDecimal(price);
      try {
        // "12.0" equals its long value 12 and takes the whole-number branch. "12.5" does not and
        // falls through to the one-decimal branch below. An exception in this block also falls
        // through to that branch.
        double doublePrice = Double.parseDouble(decimalPrice.toString());
        long longPrice = (long) doublePrice;
        if (doublePrice == longPrice) {
          if (price.contains(symbol)) {
            result = DecimalUtil.formatInteger(decimalPrice);
          } else {
            result = symbol + DecimalUtil.formatInteger(decimalPrice);
          }
          return result;
        }
      } catch (Exception e) {
      }
      if (price.contains(symbol)) {
        result = DecimalUtil.formatOneDecimalPlaces(decimalPrice);
      } else {
        result = symbol + DecimalUtil.formatOneDecimalPlaces(decimalPrice);
      }
    } catch (Exception e) {
    }
    return result;
  }
}

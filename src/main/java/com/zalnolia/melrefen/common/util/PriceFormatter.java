package com.zalnolia.melrefen.common.util;

import com.melrefen.airlines.common.utils.PriceUtil;

/**
 * Price text of the older screens, in the form PriceUtil gives: a whole amount without decimals
 * ("¥1200"), any other with one ("¥12.5"); text that is not a number comes back unchanged.
 */
public final class PriceFormatter {

    private static final String YUAN = "\u00A5";

    private PriceFormatter() {
    }

    /** The price with the symbol in front (none when the price text already holds it). */
    public static String format(String price, String symbol) {
        return PriceUtil.formatPriceWithSymbol(price, symbol);
    }

    public static String formatPrice(String price, String symbol) {
        return format(price, symbol);
    }

    /** The bare number, for labels that carry their own unit. */
    public static String format(double value) {
        return format(numberText(value), "");
    }

    /** The amount in yuan, with the symbol. */
    public static String formatAmount(double value) {
        return format(numberText(value), YUAN);
    }

    private static String numberText(double value) {
        // 1200.0 is written "1200", so whole amounts keep no decimals.
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}

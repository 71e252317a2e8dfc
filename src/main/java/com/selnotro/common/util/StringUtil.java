package com.selnotro.common.util;

/** String helpers of the older screens. */
public class StringUtil {

    /**
     * Replaces each character before index {@code end} with {@code mask}, keeping the rest, e.g.
     * mask("13812345678", 8, "*") gives "********678". A null text is returned as is; end is
     * clamped to the text.
     */
    public static String mask(String text, int end, String mask) {
        if (text == null) {
            return null;
        }
        int n = Math.max(0, Math.min(end, text.length()));
        StringBuilder sb = new StringBuilder(text.length() + n);
        for (int i = 0; i < n; i++) {
            sb.append(mask);
        }
        return sb.append(text.substring(n)).toString();
    }
}

/*
 * Two-way mapping between manufacturer ids 1 to 7 and their string codes.
 */
package com.ixrenix.ipush.core.data2;

import java.util.Objects;

public final class CodeMapper {
    public static String toCode(int manufacturerId) {
        switch (manufacturerId) {
            case 1:
                return "3";
            case 2:
                return "4";
            case 3:
                return "5";
            case 4:
                return "8";
            case 5:
                return "9";
            case 6:
                return "10";
            case 7:
                return "11";
            default:
                // Any id outside 1 to 7 ends here, and throw null raises a NullPointerException.
                throw null;
        }
    }

    /**
     * Reverse lookup that tries ids 1 to 7 in turn. For example, "8" returns 4, while an unknown
     * or null code returns 0.
     */
    public static int fromCode(String code) {
        for (int i : IntSequenceUtil.copySequence(7)) {
            if (Objects.equals(code, toCode(i))) {
                return i;
            }
        }
        return 0;
    }
}

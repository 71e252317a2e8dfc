/*
 * Defines single-letter cabin class codes plus a "*" wildcard, and reduces a passenger's list of
 * cabin codes to one code: the matching known code when the list has exactly one entry, otherwise
 * the wildcard.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

import java.util.List;

public class CabinType {

    /**
     * 头等舱
     */
    public static final String CABIN_TYPE_FIRST_CLASS_CABIN = "F";

    /**
     * 经济舱
     */
    public static final String CABIN_TYPE_ECONOMY_CLASS_CABIN = "Y";

    /**
     * 超级经济舱
     */
    public static final String CABIN_TYPE_SUPER_ECONOMY_CLASS_CABIN = "W";

    /**
     * 全部舱位
     */
    public static final String CABIN_TYPE_ALL_CABIN = "*";

    /**
     * 乘机人舱等
     */
    public static String getCabinTypeByList(List<String> cabins) {
        // Null or empty input gives null rather than the wildcard, so callers must handle a null
        // result.
        if (cabins == null || cabins.isEmpty()) {
            return null;
        }
        // Only the size decides between a specific code and the wildcard: ["W"] gives "W", but
        // ["Y","Y"] gives "*" even though its entries agree.
        if (cabins.size() == 1) {
            if (CABIN_TYPE_ECONOMY_CLASS_CABIN.equals(cabins.get(0))) {
                return CABIN_TYPE_ECONOMY_CLASS_CABIN;
            } else if (CABIN_TYPE_FIRST_CLASS_CABIN.equals(cabins.get(0))) {
                return CABIN_TYPE_FIRST_CLASS_CABIN;
            } else if (CABIN_TYPE_SUPER_ECONOMY_CLASS_CABIN.equals(cabins.get(0))) {
                return CABIN_TYPE_SUPER_ECONOMY_CLASS_CABIN;
            } else {
                // An unrecognised single code such as "C" also falls back to "*".
                return CABIN_TYPE_ALL_CABIN;
            }
        } else {
            return CABIN_TYPE_ALL_CABIN;
        }
    }
}

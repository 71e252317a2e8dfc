/*
 * Single-letter cabin class codes, defined twice under two naming styles with identical values,
 * plus a helper that reduces a list of selected codes to one code.
 */
package com.melrefen.airlines.repo.common.type;

import java.util.List;

/**
 * 舱位类型
 */
public class CabinType {

    public static final String CABIN_TYPE_ALL_CABIN = "*"; //全部舱位
    public static final String CABIN_TYPE_ECONOMY_CLASS_CABIN = "Y"; //经济舱
    public static final String CABIN_TYPE_FIRST_CLASS_CABIN = "F"; //头等舱
    public static final String CABIN_TYPE_SUPER_ECONOMY_CLASS_CABIN = "W"; //超级经济舱

    public static final String ALL = "*";
    public static final String ECONOMY_Y = "Y";
    public static final String FIRST_F = "F";
    public static final String SUPER_W = "W";

    /**
     * Returns null for a null or empty list. A single Y, F or W is returned as it is, while a
     * single unknown code or any list of two or more gives "*". For example, [Y] gives "Y" and [Y,
     * F] gives "*".
     */
    public static String getCabinTypeByList(List<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        } else if (list.size() == 1) {
            if (ECONOMY_Y.equals(list.get(0))) {
                return ECONOMY_Y;
            } else if (FIRST_F.equals(list.get(0))) {
                return FIRST_F;
            } else if (SUPER_W.equals(list.get(0))) {
                return SUPER_W;
            } else {
                return ALL;
            }
        } else {
            return ALL;
        }

    }
}

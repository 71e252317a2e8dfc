/*
 * Discount kinds; memberOf yields Member for true and null for false, never ZJ.
 */
package com.melrefen.airlines.common.type;

/**
 * 优惠类型
 */
public enum DiscountType {

    Member, ZJ;

    public static DiscountType memberOf(boolean b) {
        if (b) {
            return Member;
        }
        return null;
    }

}

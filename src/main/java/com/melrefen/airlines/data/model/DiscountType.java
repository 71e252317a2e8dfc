/*
 * Lists two discount kinds, Member and ZJ; copyValues() builds a new array holding both on each
 * call.
 */
package com.melrefen.airlines.data.model;

public enum DiscountType {

    Member,
    ZJ;

    public static DiscountType[] copyValues() {
        return new DiscountType[] {
                DiscountType.Member,DiscountType.ZJ};
    }
}

/*
 * Enumerates the kinds of price a flight fare can carry.
 */
package com.melrefen.airlines.data.model.flight

enum class FlightPriceType {
    NORMAL,
    DIRECT_DISCOUNT,
    MEMBER_PRICE,
    MULTI_PRICE,
    MORE_PRICE,
    CHOOSE_BENEFIT,
    FIXED,
    FLEXIBLE
}

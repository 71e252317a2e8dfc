/*
 * Treats TIME, PRICE and DURATION as sort types; all other types return false.
 */
package com.melrefen.airlines.data.model.flight

internal fun SortFilterType.isSortType(): Boolean {
    return this == SortFilterType.TIME ||
        this == SortFilterType.PRICE ||
        this == SortFilterType.DURATION
}

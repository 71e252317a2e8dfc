/*
 * Holds the adult, child and infant counts for a query.
 */
package com.melrefen.airlines.data.model.flight

data class PassengerQueryProfile(
    val adultCount: Int,
    val childCount: Int,
    val infantCount: Int
) {
    /**
     * This is true whenever the count is above zero, including a forced count of 1.
     */
    val supportsChild: Boolean
        get() = childCount > 0
    val supportsInfant: Boolean
        get() = infantCount > 0
}

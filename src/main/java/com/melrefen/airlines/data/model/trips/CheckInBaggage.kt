/*
 * An immutable baggage record in which weight, count and tags are all nullable strings, not
 * numbers.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInBaggage(
    val weight: String?,
    val count: String?,
    val tags: String?
)

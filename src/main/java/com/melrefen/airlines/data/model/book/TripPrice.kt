/*
 * Pairs a trip's position with its base fare text; two instances are equal only when both index
 * and fare string match.
 */
package com.melrefen.airlines.data.model.book

class TripPrice(
    val index: Int,
    val baseFare: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TripPrice) return false
        if (index != other.index) return false
        if (baseFare != other.baseFare) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        // For example, index 2 starts the result at 2, which becomes 62 plus baseFare's hash.
        result = 31 * result + baseFare.hashCode()
        return result
    }

    override fun toString(): String {
        return "TripPrice(index=$index, baseFare=$baseFare)"
    }
}

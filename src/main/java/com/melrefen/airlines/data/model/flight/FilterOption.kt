/*
 * Serializable filter settings for flight results; lists default to null and the two times to
 * zero.
 */
package com.melrefen.airlines.data.model.flight

import com.melrefen.airlines.data.model.CabinClass
import java.io.Serializable

data class FilterOption(
    val stopType: List<String>? = null,
    private val _cabinClass: List<CabinClass>? = null,
    val departureTime: Int = 0,
    val arrivalTime: Int = 0,
    val taxPrice: Boolean? = null,
    val taxUserOperation: Boolean = false,
    val airline: List<String>? = null
) : Serializable {

    /**
     * Sorted by enum ordinal, so ordinals 2, 0 become 0, 2; as a body property, equals ignores it.
     */
    var cabinClass: List<CabinClass>? = _cabinClass?.sortedBy { it.ordinal }
    companion object {
        val DEFAULT = FilterOption()
    }
}

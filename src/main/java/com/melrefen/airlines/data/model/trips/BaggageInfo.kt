/*
 * A mutable baggage record that needs only a key string; the other fields default to null, or to
 * zero for the total.
 */
package com.melrefen.airlines.data.model.trips

data class BaggageInfo(
    var key: String,
    var carouselNo: String? = null,
    var total: Int = 0,
    var totalWeight: String? = null,
    var tagNos:String? = null
)

/*
 * Request data class whose equality and copy come from its fields. shoppingKey and cabins must be
 * given, and every other field, including the three price point keys, defaults to null.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.ApiSource

data class QueryBackFlightRequest(
    val shoppingKey: String,
    val itineraryKey: String? = null,
    val pricePointKey: String? = null,
    val cabins: List<String>,
    val memberPricePointKey: String? = null,
    val zjPricePointKey: String? = null,
    val apiSource: ApiSource? = null,
    val eyeSearchId: String? = null,
    val eyePriceId: String? = null,
    val eyePriceKey: String? = null,
    val specialZone: String? = null,
)

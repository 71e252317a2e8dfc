/*
 * Gson-mapped response holding an optional list of price points, null when the JSON omits it.
 */
package com.melrefen.airlines.repo.shopping.model

import com.google.gson.annotations.SerializedName
import com.melrefen.airlines.repo.response.optimize.PricePoint

data class MorePriceResult(
    @SerializedName("pricePoints")
    val pricePoints: List<PricePoint>? = null
)

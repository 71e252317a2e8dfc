/*
 * Request body listing the passengers for a points-to-cash query, sent under "passengers".
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

data class PointToCashRequest(
    @SerializedName("passengers")
    val passengers: List<BookPassenger>,
)

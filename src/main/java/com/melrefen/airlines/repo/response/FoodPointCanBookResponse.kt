/*
 * Holds a bookable flag plus stocks and point counts, read from the same-named JSON keys.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FoodPointCanBookResponse(
    @SerializedName("bookable")
    var bookable: Boolean,
    @SerializedName("stocks")
    var stocks: Int,
    @SerializedName("point")
    var point: Int
)

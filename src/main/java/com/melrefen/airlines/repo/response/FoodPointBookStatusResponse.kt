/*
 * Carries the booking status string from the "status" key, declared non-null.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FoodPointBookStatusResponse(
    @SerializedName("status")
    var status: String
)

/*
 * Holds a value and token pair that Gson parses from JSON.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class ActivityTokenResponse(
    @SerializedName("value")
    var value: String,
    @SerializedName("token")
    var token: String
)

/*
 * Request body that Gson serializes with nullable token and value fields.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class ActivityTokenRequest(
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("value")
    var value: String? = null
)

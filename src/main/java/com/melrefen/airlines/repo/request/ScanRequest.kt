/*
 * Holds a nullable, mutable token and channel that Gson serializes under the same names.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class ScanRequest(
    @SerializedName("token")
    var token: String? = null,

    @SerializedName("channel")
    var channel: String? = null,
)

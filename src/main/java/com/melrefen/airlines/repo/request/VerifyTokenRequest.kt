/*
 * Holds one mutable xcxVerify flag, "Y" by default, serialized by Gson.
 */
package com.melrefen.airlines.repo.request

import com.google.gson.annotations.SerializedName

data class VerifyTokenRequest(
    @SerializedName("xcxVerify")
    var xcxVerify: String = "Y",
)

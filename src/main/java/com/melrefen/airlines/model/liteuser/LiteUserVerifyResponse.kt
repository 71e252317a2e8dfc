/*
 * Carries the check token that Gson reads from a verification response.
 */
package com.melrefen.airlines.model.liteuser

import com.google.gson.annotations.SerializedName

data class LiteUserVerifyResponse(
    @SerializedName("checkToken")
    var checkToken: String? = null,
)

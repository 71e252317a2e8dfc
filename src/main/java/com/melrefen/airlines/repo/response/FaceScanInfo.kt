/*
 * Holds an optional token that stays null when the JSON omits it.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class FaceScanInfo(
    @SerializedName("token")
    var token: String? = null
)

/*
 * Gson model for a forceUpdate flag; the all-default constructor keeps it false when the key is
 * absent.
 */
package com.melrefen.airlines.api.model.version

import com.google.gson.annotations.SerializedName

data class AppVersionRequest(
    @SerializedName("forceUpdate")
    val forceUpdate: Boolean = false
)

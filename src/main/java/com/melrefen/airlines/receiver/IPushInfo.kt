package com.melrefen.airlines.receiver

import com.google.gson.annotations.SerializedName

/**
 * Push message payload that Gson fills in, each field read from the JSON key named in its
 * annotation.
 */
data class IPushInfo(
    @SerializedName("title") val title: String,
    @SerializedName("appContent") val appContent: String,
    @SerializedName("openUrl") val openUrl: String,
    @SerializedName("sendTime") val sendTime: Long,
)

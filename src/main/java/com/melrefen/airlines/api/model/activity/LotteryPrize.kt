/*
 * Immutable prize record; its Kotlin names status and amount differ from their JSON keys,
 * receiveStatus and prizeAmount.
 */
package com.melrefen.airlines.api.model.activity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept through code shrinking; only amount is optional, and it defaults to null.
 */
@Keep
data class LotteryPrize(
        @SerializedName("prizeCode") val prizeCode: String,

        @SerializedName("level") val level: String,

        @SerializedName("prizeName") val prizeName: String,

        @SerializedName("receiveStatus") val status: String,

        // 奖励是否已过期 true || false
        @SerializedName("isExpired") val isExpired: Boolean,

        @SerializedName("prizeAmount") val amount: String? = null
)

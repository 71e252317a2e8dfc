/*
 * Describes one wallet entry read from JSON, with icon, name, mobile and send-code flag.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class ERMBWallet(
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("walletId")
    val walletId: String?,
    @SerializedName("walletName")
    val walletName: String?,
    @SerializedName("isSendCode")
    val isSendCode: Boolean = false,
    @SerializedName("walletIcon")
    val walletIcon: String?,
    var isFirst: Boolean = false
)

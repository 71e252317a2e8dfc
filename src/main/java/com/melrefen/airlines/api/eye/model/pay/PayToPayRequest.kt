/*
 * Payment request body where only orderNo is required and the other fields are optional strings.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class PayToPayRequest(
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("payPlatform")
    val payPlatform: String? = null,
    @SerializedName("payChannel")
    val payChannel: String? = "AD",
    @SerializedName("paySmsCode")
    val paySmsCode: String? = null,
    @SerializedName("bankId")
    val bankId: String? = null,
)

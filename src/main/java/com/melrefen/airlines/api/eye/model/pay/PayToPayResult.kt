/*
 * Payment response whose four string fields are each nullable and default to null, so a missing
 * key yields null.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class PayToPayResult (
    @SerializedName("payUrl")
    val payUrl: String? = null,
    @SerializedName("bizTradeNo")
    val bizTradeNo: String? = null,
    @SerializedName("orderNo")
    val orderNo: String? = null,
    @SerializedName("payData")
    val payData: String? = null
)

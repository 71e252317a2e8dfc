/*
 * Carries the fields sent to pay an order: number, pay type, amount, order type and channel, all
 * non-null.
 */
package com.melrefen.airlines.api.eye.model.pay

import com.google.gson.annotations.SerializedName

data class OTAPayToPayRequest(
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("payType")
    val payType: String,
    @SerializedName("payAmount")
    val payAmount: PayAmount,
    @SerializedName("orderType")
    val orderType: String,
    @SerializedName("orderChannel")
    val orderChannel: String,
)

/*
 * Carries the fields of a pay request as a Gson-serializable value, and each property is mapped to
 * a JSON key with the same name.
 */
package com.melrefen.airlines.api.model.pay

import com.google.gson.annotations.SerializedName

/**
 * Only authCode (null) and payChannel ("AD") have defaults, so every other field must be supplied;
 * payAmount is held as a string, while remainTime is an Int.
 */
data class PayMinShengAliParams(
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("orderType")
    val orderType: String,
    @SerializedName("seller")
    val seller: String,
    @SerializedName("payAmount")
    val payAmount: String,
    @SerializedName("remainTime")
    val remainTime: Int,
    @SerializedName("authCode")
    val authCode: String? = null,
    @SerializedName("payChannel")
    val payChannel: String = "AD",
    @SerializedName("payPlatform")
    val payPlatform: String,
    @SerializedName("payName")
    val payName: String
)

/*
 * Holds invoice title details that Gson maps to and from JSON, each property under the key named
 * in its annotation.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers may pass only the fields they have; buyerType carries a
 * plain string such as COMPANY.
 */
data class BookInvoiceTitle(
    @SerializedName("address")
    val address: String? = null,
    @SerializedName("bankAccount")
    val bankAccount: String? = null,
    @SerializedName("bankName")
    val bankName: String? = null, //中国工商银行
    @SerializedName("buyerCompanyName")
    val buyerCompanyName: String? = null, //测试公司
    @SerializedName("buyerTelephone")
    val buyerTelephone: String? = null,
    @SerializedName("buyerType")
    val buyerType: String? = null, //COMPANY
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("taxpayerIdentity")
    val taxpayerIdentity: String? = null,
    @SerializedName("telephone")
    val telephone: String? = null
)

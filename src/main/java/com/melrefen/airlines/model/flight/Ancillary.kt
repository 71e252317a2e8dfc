/*
 * Gson model of one ancillary offer item, with amounts, quantity and agreement flag all kept as
 * strings.
 */
package com.melrefen.airlines.model.flight

import com.google.gson.annotations.SerializedName

/**
 * originalAmount is the only mutable, nullable property.
 */
data class Ancillary(
    @SerializedName("offerItemCode")
    val offerItemCode: String,
    @SerializedName("totalAmount")
    val totalAmount: String,
    @SerializedName("saleAmount")
    val saleAmount: String,
    @SerializedName("originalAmount")
    var originalAmount: String? = null,
    @SerializedName("quantity")
    val quantity: String,
    @SerializedName("productTypeCode")
    val productTypeCode: String,
    /**
     * 是否勾选同意该增值产品
     */
    @SerializedName("agreementChecked")
    val agreementChecked: String,
    @SerializedName("offerItemID")
    val offerItemID: String,
    @SerializedName("productName")
    val productName: String,
)

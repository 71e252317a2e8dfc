/*
 * Holds one booked product of an order, read by Gson; every field except id and count is declared
 * nullable.
 */
package com.melrefen.airlines.api.eye.model.order

import com.google.gson.annotations.SerializedName

/**
 * As a data class it compares, hashes and copies by all sixteen properties, so two entries with
 * equal values count as equal. The count default of 1 applies only when Kotlin code builds the
 * object without passing count.
 */
data class ProductInfo(
        @SerializedName("id") val id: String,
        @SerializedName("sellingComponentCode") val sellingComponentCode: String?,
        @SerializedName("componentTypeCode") val componentTypeCode: String?,
        @SerializedName("componentSubTypeCode") val componentSubTypeCode: String?,
        @SerializedName("productTypeCode") val productTypeCode: String?,
        @SerializedName("productShortName") val productShortName: String?,
        @SerializedName("standardFarePrice") val standardFarePrice: String?,
        @SerializedName("productLongName") val productLongName: String?,
        @SerializedName("status") val status: String?,
        @SerializedName("sellingPrice") val sellingPrice: String?,
        @SerializedName("sellingPriceCurrencyCode") val sellingPriceCurrencyCode: String?,
        @SerializedName("flightOption") val flightOption: FlightOption?,
        @SerializedName("bookTime") val bookTime: String?,
        @SerializedName("extraInfos") val extraInfos: List<String>?,
        @SerializedName("item") val item: String?,
        @SerializedName("count") val count: Int = 1
)//产品信息（产品->物品）

/*
 * Forms the JSON body of a flight booking, joining chosen price ids, a BookContact sent as the
 * customer, passengers, and optional coupon, point, benefit and invoice data.
 */
package com.melrefen.airlines.api.eye.model.book

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys: flightPriceIds maps to itineraryPriceIdList,
 * bookPointToCash to point, benefitProducts to beniftProducts.
 */
data class BookFlightRequest(
    @SerializedName("itineraryPriceIdList") val flightPriceIds: List<String>,
    @SerializedName("customer") val contact: BookContact,
    @SerializedName("passengers") val passengers: List<BookPassenger>?,
    @SerializedName("couponCodes") val couponCodes: List<String>? = null,
    @SerializedName("point") val bookPointToCash: BookPointToCash? = null,
    @SerializedName("beniftProducts") val benefitProducts: List<BenefitProduct>? = null,
    @SerializedName("seller") val seller: String? = null,
    @SerializedName("autoCheckin") val autoCheckin: String? = null,
    @SerializedName("searchType") val searchType: String? = null,
    @SerializedName("activities") val activities: List<String>? = null,
    @SerializedName("priceKeys") val priceKeys: List<String>? = null,
    @SerializedName("priceSource") val priceSource: String? = null,
    @SerializedName("specialZone") val specialZone: String? = null,
    @SerializedName("invoiceTitle") val invoiceTitle: BookInvoiceTitle? = null,
)

/*
 * Gson-mapped response model for a product query. The result holds a list of itineraries; each
 * itinerary names its product type and lists priced offer items, and each item may carry a
 * description block. The nested types are reached only through the outer lists, and all of them
 * implement Serializable.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The single list is nullable, so a response without "productItinerary" yields null rather than an
 * empty list.
 */
data class GetXProductResult(

    @SerializedName("productItinerary")
    val productItinerary: List<ProductItinerary>?

) : Serializable {


    /**
     * activityAmountTag has no annotation and is a non-null flag defaulting to false, unlike the
     * nullable per-item flag of the same name in ItineraryPrices.
     */
    data class ProductItinerary(

        @SerializedName("queryProductCode")
        var queryProductCode: QueryProductCode? = null,

        @SerializedName("itineraryPrices")
        var itineraryPrices: List<ItineraryPrices>? = null,

        var activityAmountTag:Boolean = false
    ) : Serializable

    data class QueryProductCode(
        @SerializedName("productTypeCode")
        var productTypeCode: String

    ) : Serializable

    /**
     * Amounts and inventory are kept as strings as received, so any arithmetic on them needs
     * parsing first.
     */
    data class ItineraryPrices(

        @SerializedName("offerItemID")
        var offerItemId: String? = null,

        @SerializedName("offerItemType")
        var offerItemType: String? = null,

        @SerializedName("offerItemCode")
        var offerItemCode: String? = null,

        @SerializedName("inventory")
        var inventory: String? = null,

        @SerializedName("name")
        var name: String? = null,

        @SerializedName("saleAmount")
        var saleAmount: String? = null,

        @SerializedName("imgUrls")
        var imgUrls: List<String>? = null,

        @SerializedName("descInfo")
        var descInfo: DescInfo? = null,

        @SerializedName("originalAmount")
        var originalAmount: String? = null,

        @SerializedName("activityTagDesc")
        var activityTagDesc: String? = null,

        @SerializedName("activityAmountTag")
        var activityAmountTag: Boolean? = null


    ) : Serializable

    /**
     * Unlike the other nested types, both fields here are declared non-null and have no defaults.
     */
    data class DescInfo(
        @SerializedName("details")
        var details: String,

        @SerializedName("fullName")
        var fullName: String
    ) : Serializable


}

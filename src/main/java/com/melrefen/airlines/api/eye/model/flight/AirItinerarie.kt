/*
 * Holds one flight itinerary as read from JSON by Gson, with its segments, fares per cabin, member
 * pricing, stock levels, check-in data, ancillaries and sale or standby state. Since every
 * constructor parameter has a default, keys missing from the JSON keep those defaults: null, 0 or
 * false. Several properties differ from their JSON keys, for example "lowPriceC" fills
 * lowestPriceF, "overTake" fills hideMemberPrice and "inventoryQuantity" fills stockStatus, so
 * look up the key in @SerializedName rather than guessing it from the property name.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.melrefen.airlines.repo.response.flight.CheckinInfo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Implementing Serializable means Java serialization writes every field. Each list element type,
 * CheckinInfo, and whatever object sits in the untyped seats field must therefore also be
 * serializable, or writing the itinerary fails at runtime. Sale-state fields such as soldOut are
 * val, so they can only be set when the object is built or parsed.
 */
data class AirItinerarie(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("itineraryType")
    var itineraryType: String? = null,
    @SerializedName("duration")
    var duration: Int = 0,
    @SerializedName("acrossDay")
    var acrossDay: Int = 0,
    @SerializedName("flightSegments")
    var flightSegs: List<FlightSegment>? = null,
    @SerializedName("airItineraryPrices")
    var airItineraryPrices: List<AirItineraryPrice>? = null,
    @SerializedName("fullYFare")
    var fullYPrice: String? = null,
    @SerializedName("minLowPrice")
    var lowestPrice: String? = null,
    @SerializedName("lowPriceY")
    var lowestPriceY: String? = null,
    @SerializedName("lowPriceW")
    var lowestPriceW: String? = null,
    @SerializedName("lowPriceC")
    var lowestPriceF: String? = null,
    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String? = null,

    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String? = null,
    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String? = null,
    @SerializedName("minLowPriceWithTaxC")
    var lowPriceWithTaxF: String? = null,
    @SerializedName("member")
    var hasMemberPrice: Boolean = false,
    @SerializedName("memberPrice")
    var memberPrice: String? = null,
    //是否已经抢购，
    //已经抢购true，没有抢购false
    @SerializedName("overTake")
    var hideMemberPrice: Boolean = false,
    @SerializedName("morePrices")
    var morePrices: Int? = null,//更多价格的数量(舱等)
    @SerializedName("inventoryQuantity")
    var stockStatus: String? = null,
    @SerializedName("inventoryQuantityY")
    var stockStatusY: String? = null,
    @SerializedName("inventoryQuantityW")
    var stockStatusW: String? = null,
    @SerializedName("inventoryQuantityC")
    var stockStatusF: String? = null,
    @SerializedName("checkInfo")
    var checkInfo: CheckinInfo? = null,

    @SerializedName("luggages")
    var luggages: List<GetAncillaryResult.Luggage>? = null,
    @SerializedName("meals")
    var meals: List<GetAncillaryResult.Meal>? = null,
    @SerializedName("seats")
    var seats: Any? = null,


    //票的状态
    @SerializedName("soldOut")
    val soldOut: String? = null,
    @SerializedName("allowStandby")
    val allowStandby: String? = null,//是否可候补
    @SerializedName("standbyCount")
    val standbyCount: String? = null,//已候补人数
    @SerializedName("soldOutY")
    val soldOutY: String? = null,//是否已经售完
    @SerializedName("soldOutC")
    val soldOutC: String? = null,
    @SerializedName("saleState")
    val saleState: String? = null,
    @SerializedName("ota")
    var ota: Boolean = false
) : Serializable

/*
 * Gson-mapped model of one flight itinerary: fares with and without tax, remaining seats and price
 * curves under several letter suffixes, baggage links, stop and duration details, check-in info
 * and flight segments. Each property reads the JSON key in its SerializedName annotation. The
 * generated no-argument constructor runs every initializer first, so a key missing from the JSON
 * keeps its default.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.repo.response.flight.CheckinInfo

import com.google.gson.annotations.SerializedName

class AirItinerary {

    /**
     * 单返查询类型
     */
    @SerializedName("queryDetailType")
    var queryDetailType: String? = null
        /**
         * The private setter leaves assignment to Gson's reflective field writes and to this
         * class, so other code can only read it.
         */
        private set

    @SerializedName("stopType")
    var stopType: String? = null
        private set

    /**
     * 全价。
     */
    @SerializedName("fullPrice")
    var fullPrice: String? = null

    @SerializedName("lowestMemberPrice")
    var lowestMemberPrice: String? = null

    /**
     * Prices stay the raw strings from the JSON, so callers parse them before comparing or adding.
     */
    @SerializedName("lowestPrice")
    var lowestPrice: String? = null

    @SerializedName("lowestPriceF")
    var lowestPriceF: String? = null

    @SerializedName("lowestPriceNoTax")
    var lowestPriceNoTax: String? = null

    @SerializedName("lowestPriceNoTaxF")
    var lowestPriceNoTaxF: String? = null

    @SerializedName("diffRightUrl")
    var diffRightUrl: String? = null

    /**
     * 行程总飞行时间
     */
    @SerializedName("duration")
    var duration: String? = null
        private set

    /**
     * 中文总飞行时间
     */
    @SerializedName("durationCN")
    var durationCN: String? = null
        private set

    /**
     * 延期天数
     */
    @SerializedName("plusDays")
    var plusDays: Int = 0
        /**
         * Parsed as an Int, unlike the string prices, so a non-numeric value makes deserialization
         * fail.
         */
        private set

    @SerializedName("itineraryKey")
    var itineraryKey: String? = null

    /**
     * 价格曲线
     */
    @SerializedName("pricePoints")
    var pricePoints: List<PricePoint>? = null

    @SerializedName("pricePointsF")
    var pricePointsF: List<PricePoint>? = null

    @SerializedName("pricePointsW")
    var pricePointsW: List<PricePoint>? = null

    @SerializedName("remain")
    var remain: String? = null

    @SerializedName("remainF")
    var remainF: String? = null

    @SerializedName("remainW")
    var remainW: String? = null

    /**
     * 舱位的剩余票数
     */
    @SerializedName("remainY")
    var remainY: String? = null

    @SerializedName("tag")
    var tag: String? = null
        private set

    @SerializedName("reserveY")
    var reserveY: Reserve? = null
        private set

    @SerializedName("reserveW")
    var reserveW: Reserve? = null
        private set

    /**
     * These four keys carry a min prefix that the property names drop.
     */
    @SerializedName("minLowPriceWithTaxY")
    var lowPriceWithTaxY: String? = null

    /**
     * This F property reads the key ending in C, so property and key suffixes differ here.
     */
    @SerializedName("minLowPriceWithTaxC")
    var lowPriceWithTaxF: String? = null

    @SerializedName("minLowPriceWithTax")
    var lowPriceWithTax: String? = null

    @SerializedName("minLowPriceWithTaxW")
    var lowPriceWithTaxW: String? = null

    @SerializedName("shoppingKey")
    var shoppingKey: String? = null

    /**
     * 经停次数
     */
    @SerializedName("stopTimes")
    var stopTimes: Int = 0
        private set

    /**
     * The key and the property put the zj part in opposite order.
     */
    @SerializedName("zjLowestPrice")
    var lowestZjPrice: String? = null

    @SerializedName("lowestPriceY")
    var lowestPriceY: String? = null

    @SerializedName("lowestPriceNoTaxY")
    var lowestPriceNoTaxY: String? = null

    @SerializedName("lowestPriceW")
    var lowestPriceW: String? = null

    @SerializedName("lowestPriceNoTaxW")
    var lowestPriceNoTaxW: String? = null

    @SerializedName("baggageCode")
    var baggageCode: String? = null

    @SerializedName("baggageName")
    var baggageName: String? = null

    @SerializedName("baggageUrl")
    var baggageUrl: String? = null

    @SerializedName("baggageCheckinUrl")
    var baggageCheckinUrl: String? = null

    /**
     * Filled from the fltNos key and read-only outside this class.
     */
    @SerializedName("fltNos")
    var flightNoList: List<String>? = null
        private set

    /**
     * The JSON key has an is prefix that the property drops; the value is false when the key is
     * absent.
     */
    @SerializedName("isHasMemberDayPrice")
    var hasMemberDayPrice: Boolean = false

    @SerializedName("isHasZJPrice")
    var hasZJPrice: Boolean = false

    @SerializedName("checkinInfo")
    var checkinInfo: CheckinInfo? = null
        private set

    /**
     * Declared val yet still filled by Gson, which writes the field reflectively; the empty-list
     * default holds only when flightSegs is absent, and a JSON null sets it to null.
     */
    @SerializedName("flightSegs")
    val flightNodes: List<FlightNode>? = emptyList()
}

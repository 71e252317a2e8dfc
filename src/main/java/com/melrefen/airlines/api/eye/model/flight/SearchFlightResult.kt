/*
 * Top-level flight search result: an id, flags, member-day settings, a shoppingResponseId and
 * originDestinations, where each entry holds its own AirItinerarie list.
 */
package com.melrefen.airlines.api.eye.model.flight

import com.google.gson.annotations.SerializedName

class SearchFlightResult {
    /**
     * 默认 null
     * 0元起标识
     */
    @SerializedName("fcs")
    var fcs: Boolean? = null

    /**
     * Nullable like fcs, so null, true and false are three separate states.
     */
    @SerializedName("fflOpenTimeInRange")
    var fflOpenTimeInRange: Boolean? = null

    @SerializedName("id")
    var id: String? = null

    @SerializedName("memberDayConfig")
    var memberDayConfig: MemberDayConfig? = null

    @SerializedName("originDestinations")
    var originDestinations: List<OriginDestination>? = null

    /**
     * 价格查询与下单关联key
     */
    @SerializedName("shoppingResponseId")
    var shoppingResponseId: String? = null

    //贵宾退票信息
    @SerializedName("vipRefundTip")
    var vipRefundTip: String? = null
}

/*
 * Holds one flight segment of a ticket as read by Gson: its route, airline, seat and its check-in,
 * ticketing and action statuses.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

class TourInfo{
    @SerializedName("tourIndex")
    var segIndex:String? = null
    /**
     * 航班号
     */
    @SerializedName( "flightNo")
    var flightNo:String? = null
    /**
     * These two fields have no annotation, so they read the orgCode and dstCode keys, while
     * ReplaceFlight reads depStn and arrStn.
     */
    var orgCode:String? = null
    var dstCode:String? = null
    @SerializedName("airlineCode")
    var airlineCode:String? = null
    @SerializedName("seatNo")
    var seatNo:String? = null

    /**
     * 值机状态
     */
    @SerializedName("checkInStatus")
    var checkInStatus:String? = null
    /**
     * 出票状态
     */
    @SerializedName( "ticketingStatus")
    var ticketingStatus:String? = null
    @SerializedName("actionStatus")
    var actionStatus:String? = null
    /**
     * Non-null Booleans that keep false when the key is absent.
     */
    @SerializedName("epassFlag")
    var epassFlag:Boolean = false

    @SerializedName( "withinTime")
    var withinTime:Boolean = false
}

/*
 * Holds one passenger's ticket as read by Gson, with its flight segments kept as TourInfo lists.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

class TicketInfo{

    @SerializedName("passengerName")
    var passengerName:String?= null

    @SerializedName("ticketNo")
    var ticketNo:String?= null

    @SerializedName("idCode")
    var idCode:String?= null

    @SerializedName("idType")
    var idType:String?= null

    /**
     * 乘客类型
     */
    @SerializedName("passengerTypeCode")
    var passengerTypeCode:String?= null


    /**
     * Segments under tours and under tourinfo fill separate lists, and a list stays null when its
     * key is absent.
     */
    @SerializedName("tours")
    var peTrips:List<TourInfo>? = null

    @SerializedName("tourinfo")
    var aeTrips:List<TourInfo>? = null
}

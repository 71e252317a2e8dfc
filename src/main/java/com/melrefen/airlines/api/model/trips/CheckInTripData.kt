/*
 * Gson maps two near-identical JSON keys, ticketInfos and ticketsInfo, to separate nullable
 * TicketInfo lists.
 */
package com.melrefen.airlines.api.model.trips

import com.google.gson.annotations.SerializedName

class CheckInTripData {
    //用于存放可以办理值机的航段
    @SerializedName("ticketInfos")
    var aeTicketInfos: List<TicketInfo>? = null

    //用于存放查询乘机人对应的ticketstatus
    @SerializedName("ticketsInfo")
    var peTicketInfos: List<TicketInfo>? = null
}

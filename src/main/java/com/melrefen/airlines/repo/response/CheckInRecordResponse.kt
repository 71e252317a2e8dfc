/*
 * Wraps the CheckInRecordTicketInfo list that Gson reads from the "ticketsInfo" key.
 */
package com.melrefen.airlines.repo.response

import com.google.gson.annotations.SerializedName

data class CheckInRecordResponse(
    @SerializedName("ticketsInfo")
    var ticketsInfo: List<CheckInRecordTicketInfo>
)

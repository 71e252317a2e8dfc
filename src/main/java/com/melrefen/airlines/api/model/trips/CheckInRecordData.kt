/*
 * Wraps the ticket records in a nullable list, null until assigned.
 */
package com.melrefen.airlines.api.model.trips

import androidx.annotation.Keep

@Keep
class CheckInRecordData {
    //票据信息
    var ticketsInfo: List<CheckInRecordTicketInfo>? = null
}

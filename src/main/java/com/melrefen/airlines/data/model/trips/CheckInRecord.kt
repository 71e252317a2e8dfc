/*
 * An immutable check-in row for one ticket, whose checked-in flag is derived from the ticket
 * status string.
 */
package com.melrefen.airlines.data.model.trips

data class CheckInRecord(
    val ticketNo: String,
    val ticketStatus: String,
    val passengerName: String,
    val boardingPassEncode: String? = null,
    val boardingPassStampUrl: String? = null,
) {
    /**
     * The comparison is exact and case-sensitive, so lowercase or padded variants of the status
     * give false.
     */
    val isCheckedIn: Boolean
        get() = ticketStatus == "CHECKED IN"

    /**
     * The empty companion still lets extension functions be declared on CheckInRecord.Companion.
     */
    companion object
}

/*
 * Turns one check-in record ticket entry into a CheckInRecord. Ticket number, ticket status and
 * passenger name must all be present, because each `!!` throws NullPointerException when its value
 * is null.
 */
package com.melrefen.airlines.data.mappers

import com.melrefen.airlines.api.model.trips.CheckInRecordTicketInfo
import com.melrefen.airlines.data.model.trips.CheckInRecord
import javax.inject.Inject

class CheckInRecordMapper @Inject constructor() : Mapper<CheckInRecordTicketInfo, CheckInRecord> {
    override suspend fun map(input: CheckInRecordTicketInfo): CheckInRecord {
        return CheckInRecord(
            ticketNo = input.ticketNo!!,
            ticketStatus = input.ticketStatus!!,
            passengerName = input.passengerName!!,
        )
    }
}

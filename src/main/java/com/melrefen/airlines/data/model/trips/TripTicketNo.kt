/*
 * Ticket number of a trip with its database id and an origin status string.
 */
package com.melrefen.airlines.data.model.trips

data class TripTicketNo(
        val id: Long,
        val ticketNo: String,
        val orgApproxStatus: String
)

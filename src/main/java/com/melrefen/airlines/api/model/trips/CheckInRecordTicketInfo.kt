/*
 * Mutable holder of a passenger name, ticket number and ticket status, all nullable.
 */
package com.melrefen.airlines.api.model.trips

class CheckInRecordTicketInfo {
    var passengerName:String ? =null
    var ticketStatus:String ? =null
    var ticketNo:String ? =null
}

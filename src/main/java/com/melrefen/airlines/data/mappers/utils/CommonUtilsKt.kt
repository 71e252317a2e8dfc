/*
 * Mapper helpers: find a tax by its code, and turn a ticket status name into a numeric string
 * code.
 */
package com.melrefen.airlines.data.mappers.utils

import com.melrefen.airlines.api.eye.model.flight.Tax

fun findTaxByCode(taxes: List<Tax>?, code: String): Tax? {
    var tax: Tax? = null
    // Returns the first exact code match, or null for a null or empty list or when nothing
    // matches.
    if (!taxes.isNullOrEmpty()) {
        for (temp in taxes) {
            if (temp.code == code) {
                tax = temp
                break
            }
        }
    }
    return tax
}

fun mapTicketStatus(status: String): String? {
    // An empty status gives an empty string, an unknown status gives null from the map lookup, and
    // "REFUNDED", for example, gives "9".
    if (status.isEmpty()) return ""
    return mapOf<String, String>(
        "WAITING_PAY" to "0",
        "WAITING_TICKET" to "1",
        "TICKET_OUT" to "2",
        "EXCHANGED" to "3",
        "TICKET_SATTE" to "4",
        "TICKET_FAILED" to "5",
        "WAITING_EXCHANGE" to "6",
        "CANCELLED" to "7",
        "WAITING_SLIP_REFUND" to "8",
        "REFUNDED" to "9",
        "MONEY_REFUNDED" to "10",
        "SLIP_REFUNDED" to "11",
        "BOOKING_FAIL" to "12",       // 预定失败
        "TICKET_UNUSED" to "13",      // 未乘机
        "TICKET_USED" to "14",        // 已乘机
        "TRAVEL_STATE_TOOKOFF" to "15",// 已离港
        "TRAVEL_STATE_ARRIVED" to "16"// 已到港
    )[status]
}

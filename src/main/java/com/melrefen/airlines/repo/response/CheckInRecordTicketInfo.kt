/*
 * Lacking @SerializedName, these four nullable strings take their JSON keys from the property
 * names.
 */
package com.melrefen.airlines.repo.response

class CheckInRecordTicketInfo {
    var coi: String? = null
    var eBoardPassPic: String? = null
    var ticketNo: String? = null
    var ticketStatus: String? = null
}

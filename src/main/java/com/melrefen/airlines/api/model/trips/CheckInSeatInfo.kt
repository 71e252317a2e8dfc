/*
 * Mutable seat and check-in status holder; Boolean flags default to false, String fields default
 * to null.
 */
package com.melrefen.airlines.api.model.trips

import com.melrefen.airlines.repo.response.flight.CheckinInfo

class
CheckInSeatInfo {
    var seatNo: String? = null
    var eboardPass = false
    var isGMJS = false
    // String rather than Boolean, so an absent value is null, not false.
    var isCkMenuShow: String? = null
    var checkInStatus: String? = null
    var ckMenuText: String? = null
    var checkinInfo: CheckinInfo? = null
    var isPreferSeatsShow = false
    var canChangeSeat = false
    var showPartner = false
    var checkinIsOpen:String ? =null
}

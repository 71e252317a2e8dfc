/*
 * Mutable holder for one baggage allowance table of a flight segment and passenger type, with its
 * rows and source; every field except index starts null, and index starts at 0.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.ApiSource

class BaggageTable {
    var apiSource: ApiSource? = null
    var flightSegId: String? = null
    var from: String? = null
    var index = 0
    var moreDesc: String? = null
    var passengerType: String? = null
    var tableList: List<Table>? = null
    var to: String? = null
    var weight: Int? = null
}

/*
 * Mutable holder of service conditions between from and to, made of Table entries plus extra
 * notes, including child and infant variants.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.ApiSource

class ServiceCondition {
    var from: String? = null
    var to: String? = null
    var index : Int = 0
    var flightSegId: String? = null
    var tables: List<Table>? = null
    var moreTip: String? = null
    var moreDesc: String? = null
    var moreDescChild: String? = null
    var moreDescInfant: String? = null
    /**
     * Outside code can only read apiSource, because its setter is private.
     */
    var apiSource: ApiSource? = null
        private set
    var passengerType : String? = null
}

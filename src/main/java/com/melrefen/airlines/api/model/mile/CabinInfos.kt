/*
 * Mutable holder of cabin, fare family, baggage, seat and service-condition details for one option
 * in the mile model; every field starts null and may stay null, so readers must null-check each
 * one.
 */
package com.melrefen.airlines.api.model.mile

import com.melrefen.airlines.api.model.flight.BaggageTable
import com.melrefen.airlines.api.model.flight.FareFamily
import com.melrefen.airlines.api.model.flight.ServiceCondition

class CabinInfos {
    var baggageTable: BaggageTable? = null
    var baseCabin: String? = null
    var cabinCode: String? = null
    var chdServiceCondition: ServiceCondition? = null
    var checkedBaggage: Int? = null
    var farefamily: FareFamily? = null
    var rph: String? = null
    var seatNumber: String? = null
    var serviceCondition: ServiceCondition? = null
}

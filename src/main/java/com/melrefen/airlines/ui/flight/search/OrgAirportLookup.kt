/*
 * Looks up an airport by code through the delegate's airport repository and passes its nullable
 * result straight through.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.airport.Airport

/**
 * 机场查找器
 * 用于按代码获取机场信息
 */
internal class OrgAirportLookup(
    private val delegate: DefaultEditSearchFlightViewModelDelegate
) {

    operator fun invoke(code: String): Airport? {
        return delegate.airportRepo.getAirportByCode(code)
    }
}

package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.airport.SelectAirportInfo

import kotlinx.coroutines.flow.StateFlow

interface EditSearchFlightViewModelDelegate {
    val searchTypeFlow: StateFlow<SearchType>
    val departureAirportFlow: StateFlow<SelectAirportInfo?>
    val arrivalAirportFlow: StateFlow<SelectAirportInfo?>
    val tripTypeFlow: StateFlow<TripType>
    fun clickHomeSearch(apiSource: ApiSource? = null)

    fun clickSearch(apiSource: ApiSource? = null)

    fun clickPlusSearch(apiSource: ApiSource? = null)

    fun isInternational(): Boolean
    /**
     * True only when both airports are chosen and at least one of them is marked international;
     * false whenever either airport is missing.
     */
    fun isBothAirportsSelected(): Boolean {
        val departureSelected = departureAirportFlow.value != null
        val arrivalSelected = arrivalAirportFlow.value != null

        if (departureSelected && arrivalSelected) {
            val isInternationalTrip =
                departureAirportFlow.value?.isInternationalFlight == true || arrivalAirportFlow.value?.isInternationalFlight == true
            return isInternationalTrip
        }

        return false
    }

    fun isCashSearch(): Boolean {
        return searchTypeFlow.value == SearchType.CASH
    }

    fun isRoundTrip(): Boolean = tripTypeFlow.value.isAnyRoundTrip()

    /**
     * Both branches return CabinClass.ALL, so domestic and international searches get the same
     * cabin class.
     */
    fun getCabinClass(): CabinClass {
        return if (isInternational()) {
            CabinClass.ALL
        } else {
            CabinClass.ALL
        }
    }
}

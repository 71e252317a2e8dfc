/*
 * Formats start and end airport labels for the two booking screens. Each function passes an
 * airport code, a text field and a terminal to AirportDisplay.formatCityAirportNameFull. The
 * regular variants read the code from the first or last flight node and take the city and terminal
 * from the info object. The mile variants walk to the first node of the first segment or the last
 * node of the last segment, and a null anywhere on that chain yields an empty code and a null
 * terminal.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.airport.AirportDisplay
import com.melrefen.airlines.ui.flight.book.BookFlightMsgInfo
import com.melrefen.airlines.ui.flight.bookmile.BookFlightMsgInfo as BookFlightMsgInfoMile

internal object BookAirportDisplay {

    /** 到达机场（含航站楼）显示文案 */
    @JvmStatic
    fun formatEndAirport(info: BookFlightMsgInfo): String =
        AirportDisplay.formatCityAirportNameFull(
            info.airItineraryInfo.flightNodes.lastOrNull()?.place?.airCode.orEmpty(),
            info.endCity,
            info.endTerminal
        )

    /** 出发机场（含航站楼）显示文案 */
    @JvmStatic
    fun formatStartAirport(info: BookFlightMsgInfo): String =
        AirportDisplay.formatCityAirportNameFull(
            info.airItineraryInfo.flightNodes.firstOrNull()?.place?.airCode.orEmpty(),
            info.startCity,
            info.startTerminal
        )

    fun formatMileEndAirport(info: BookFlightMsgInfoMile): String {
        val last = info.airItinerary?.flightSegs?.lastOrNull()?.flightNodes?.lastOrNull()?.place
        return AirportDisplay.formatCityAirportNameFull(
            last?.airCode.orEmpty(),
            info.contactPhone,
            last?.terminal
        )
    }

    fun formatMileStartAirport(info: BookFlightMsgInfoMile): String {
        val first = info.airItinerary?.flightSegs?.firstOrNull()?.flightNodes?.firstOrNull()?.place
        return AirportDisplay.formatCityAirportNameFull(
            first?.airCode.orEmpty(),
            info.passengerName,
            first?.terminal
        )
    }
}

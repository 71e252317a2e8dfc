/*
 * Turns the flights already chosen on earlier legs into SelectedPreviousFlightState cards, for
 * both the normal booking manager and the mileage manager. Each build function checks the
 * manager's selected index, collects ticket info according to the trip type, and maps each ticket
 * through SelectedPreviousFlightMapper with a 1-based leg number. Tickets the mapper returns null
 * for are dropped.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger as MileFlightDataManger

fun buildBookStates(
    manger: FlightDataManger,
    mapper: SelectedPreviousFlightMapper,
): List<SelectedPreviousFlightState> {
    // 检查 Flag 6
    if (!manger.isFlagSixEnabled) return emptyList()

    // 基础校验
    if (manger.index <= 0) return emptyList()

    val bookTickets = collectBookTickets(manger)
    // i indexes the collected list, not the trip. With index 3 and no info for trip 1, trips 0 and
    // 2 become legs 1 and 2.
    return bookTickets.mapIndexedNotNull { i, ticket ->
        mapper.createState(
            bookTicketInfo = ticket,
            searchFlightParams = manger.searchParams,
            legIndex = i + 1,
            tripType = manger.getTripType()
        )
    }
}

fun buildMileStates(
    manger: MileFlightDataManger,
    mapper: SelectedPreviousFlightMapper,
): List<SelectedPreviousFlightState> {
    // 基础校验
    if (manger.flightData.selectedIndex <= 0) return emptyList()

    val mileTickets = collectMileTickets(manger)
    // primaryData must be a SearchFlightParams, otherwise this cast throws.
    return mileTickets.mapIndexedNotNull { i, ticket ->
        mapper.createMileState(
            ticketInfo = ticket,
            searchFlightParams = manger.flightData.primaryData as SearchFlightParams,
            legIndex = i + 1,
            tripType = manger.tripType2
        )
    }
}

/**
 * 收集普通预订模式下已选航班的预订信息
 */
fun collectBookTickets(manger: FlightDataManger): List<BookTicketInfo> {
    if (!manger.isFlagSixEnabled) return emptyList()
    if (manger.index <= 0) return emptyList()

    return when {
        // Checked before round trip, so a multi-trip type takes this branch. With index 2, trips 0
        // and 1 are read.
        manger.getTripType().isMultiTrip() -> {
            // 多程：逐段收集已选航班
            (0 until manger.index).mapNotNull { index ->
                manger.getTripData(index).getBookTicketInfo()
            }
        }

        // Yields at most one ticket: the current booking state, if it is non-null.
        manger.getTripType().isAnyRoundTrip() -> {
            // 往返/联程：从 bookTicketInfoState 获取
            listOfNotNull(manger.bookTicketInfoState)
        }

        else -> {
            emptyList()
        }
    }
}

/**
 * 收集里程预订模式下已选航班的预订信息
 */
fun collectMileTickets(manger: MileFlightDataManger): List<MileBookTicketInfo> {
    if (manger.flightData.selectedIndex <= 0) return emptyList()

    return when {
        manger.tripType2.isMultiTrip() -> {
            // getOrNull with filterNotNull means that if bookInfos is shorter than selectedIndex,
            // the missing positions are dropped instead of throwing.
            List(manger.flightData.selectedIndex) {
                index ->
                manger.bookInfos.getOrNull(index)
            }.filterNotNull()
        }

        manger.tripType2.isAnyRoundTrip() -> {
            listOfNotNull(manger.currentBookInfo)
        }

        else -> {
            // Trip types that are neither multi-trip nor round trip produce no previous-flight
            // cards.
            emptyList()
        }
    }
}

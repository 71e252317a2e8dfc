/*
 * Renders a vertically scrolling list of trip cards, one TripItemView per TripShowState, keyed by
 * the trip item's id. TripScreen builds one sample trip with its flight status and check-in state,
 * makes three copies with ids 1 to 3, and passes that list to TripListView.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripLineType
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.ui.trips.CheckInState
import com.melrefen.airlines.ui.trips.ColorState
import com.melrefen.airlines.ui.trips.FlightStatusState
import com.melrefen.airlines.ui.trips.TripShowState

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate

@Composable
fun TripListView(
    trips: List<TripShowState>,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth is chained after the caller's modifier, so the list spans the available width
    // whatever modifier is passed in.
    LazyColumn(modifier = modifier.fillMaxWidth()) {
        // Keys must be unique within the list, because LazyColumn throws on duplicate keys, so
        // every TripShowState needs a distinct tripItem.id. Keys also let Compose keep each item's
        // state when the list is reordered.
        items(trips, key = { it.tripItem.id }) {
            // Every card gets both boolean flags as false and all four callbacks as empty lambdas,
            // so no interaction on a card has any effect here.
            TripItemView(
                modifier = Modifier,
                it,
                false,
                false,
                {},
                {},
                {},
                {},
            )
        }
    }
}

@Composable
fun TripScreen() {
    // id is not passed, so it takes the TripItem default, and the list built below overrides it
    // for each copy.
    val tripItem = TripItem(
        tripSchedule = TripSchedule.Regular,
        ticketNo = "8802161066704",
        marketFlightNumber = "CN7127",
        marketAirlineCode = "CN",
        marketAirlineName = "大新华航空",
        hasExecutingAirline = false,
        executingAirlineName = "大新华航空",
        segmentType = "NONSTOP",
        departureAirportCode = "PEK",
        departureAirportName = "北京首都",
        arrivalAirportCode = "YLX",
        arrivalAirportName = "玉林",
        aircraftTypeCode = "0",
        status = "计划",
        statusCode = "3",
        componentCount = 0,
    )
    val tripStatusViewState = FlightStatusState(
        label = "计划",
        labelTime = "15:05",
        labelTag = "18:45",
        colorState = ColorState.NORMAL,
        isGoBoard = false,
        isGoCalendar = false,
    )
    val tripShowState = TripShowState(
        tripItem = tripItem,
        orderId = 3,
        tripSchedule = TripSchedule.Regular,
        flightNoIcon = "CN7127",
        passengerNum = null,
        airlineCodeIcon = "https://m.airline.example/res/img/airlines/cnair.png",
        airlineNameIcon = "大新华航空",
        showNextFlightTag = false,
        departureCode = "PEK",
        departureCityName = "北京首都",
        departureDate = LocalDate.of(2025, 2, 21),
        departureWeek = DayOfWeek.FRIDAY,
        arrivalCode = "YLX",
        arrivalCityName = "玉林",
        interval = "",
        transit = "https://m.airline.example/res/img/city_h/YLX@xxh.jpg",
        flightOrderState = tripStatusViewState,
        passengers = emptyList(),
        passengerKey = "passengers_0",
        tripLineType = TripLineType.HEAD_TYPE,
        checkInState = CheckInState(
            isShowCheckIn = false,
            seatNum = "--",
            flightCountdown = "--",
            checkInCountdown = "--",
            isOnlineCheckIn = false,
            jumpUrl = "/checkIn/ebp/PEKYLX?ticketNo=8802161066704&airlineCode=CN&idCode=DF5BA3320500CEB7ADB37B5003AA4857A3D1D7AD81E3CD9B65C574E709D68C9122D20C255B89FE73FF7472454BCE534A"
        ),
    )
    // remember keeps the same list across recompositions instead of building a new one each time.
    // For indexes 0, 1 and 2 the ids become 1, 2 and 3, which keeps the keys unique. Only tripItem
    // is replaced in each copy, and every other field keeps the value from tripShowState.
    val trips = remember { List(3) { index -> tripShowState.copy(tripItem = tripShowState.tripItem.copy(id = index.toLong() + 1)) } }
    TripListView(trips = trips)
}

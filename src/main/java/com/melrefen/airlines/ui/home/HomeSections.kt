package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.flight.search.SearchFlightViewModel
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripsViewModelV2
import com.melrefen.airlines.ui.trips.listener.TripClickListener

/*
 * The home tab's screen and the composables its toolbar and trip card call, written from their
 * callers (HomeUI, searchFlightSegment, WindowTripCard).
 */

/**
 * The home tab: the search form, trips and floors, with the navigator's actions on the form's
 * clicks.
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    homeViewModel: HomeViewModel,
    searchFlightViewModel: SearchFlightViewModel,
    tripsViewModel: TripsViewModelV2,
    onTabItemChange: (TabType) -> Unit = {},
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
    onDepartureDateClick: () -> Unit = {},
    onReturnDateClick: () -> Unit = {},
    onTicketNumberClick: () -> Unit = {},
    onPointClick: () -> Unit = {},
    onAirPortSwapClick: () -> Unit = {},
    tripClickListener: TripClickListener? = null,
) {
    HomeContent(
        modifier = modifier,
        homeViewModel = homeViewModel,
        searchFlightViewModel = searchFlightViewModel,
        tripsViewModel = tripsViewModel,
        onTabTypeChanged = onTabItemChange,
        onClickDepartCity = onLeftClick,
        onClickArrivalCity = onRightClick,
        onClickDepartDate = onDepartureDateClick,
        onClickReturnDate = onReturnDateClick,
        onClickPassengerNumSelector = onTicketNumberClick,
        onClickHelp = onPointClick,
        onClickLocationSwapper = onAirPortSwapClick,
        tripClickListener = tripClickListener,
    )
}

/** The next trip in the search window: route and flight; a tap opens it. */
@Composable
fun HomeTrip(
    data: TripShowState,
    modifier: Modifier = Modifier,
    onClick: (TripShowState) -> Unit = {},
) {
    Column(modifier = modifier.clickable { onClick(data) }) {
        Text(text = "${data.orgName} - ${data.dstName}")
        Text(text = data.flightNo)
    }
}

/** The toolbar's language button face. */
@Composable
fun ChangeLanguage() {
    Image(
        painter = painterResource(id = wendu.dsbridge.R.drawable.ic_language_black),
        contentDescription = "language",
    )
}

/** The toolbar's elder-mode button face. */
@Composable
fun ElderMode() {
    Text(text = "长辈版", color = Color(0xFF1E1E1F), fontSize = 11.sp)
}

/** The toolbar's online customer service button face. */
@Composable
fun Service() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = wendu.dsbridge.R.drawable.ic_service),
            contentDescription = "客服",
        )
        Text(text = "客服", color = Color(0xFF1E1E1F), fontSize = 9.sp)
    }
}

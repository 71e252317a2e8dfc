/*
 * Draws the stateless flight search screen: it holds no state, so the caller hoists every value
 * and handles every event, passing them in as parameters. It applies the theme, fills the height
 * and centres the content, then forwards everything to SearchFlightBoxContent. An extension
 * property lets a MutableState of TabType be read and written as tabType.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.FlightSearchTheme
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.trips.TripShowState


/**
 * Each callback defaults to a no-op, so previews or callers can pass only the events they handle.
 */
@Composable
fun SearchFlight(
    tabType: TabType,
    state: SearchFlightState,
    tripState: HomeTripState,
    memberAd: CmsInfo? = null,
    plusQueryConfig: CmsInfo? = null,
    modifier: Modifier = Modifier,
    onTabTypeChanged: (TabType) -> Unit = {},
    onSearchTypeChanged: (SearchType) -> Unit = {},
    onClickDepartCity: () -> Unit = {},
    onClickArrivalCity: () -> Unit = {},
    onClickSwapCity: () -> Unit = {},
    onClickDepartDate: () -> Unit = {},
    onClickReturnDate: () -> Unit = {},
    onPassengerNumChanged: (Passenger) -> Unit = {},
    onClickPassengerNumSelector: () -> Unit = {},
    onClickHelp: () -> Unit = {},
    onClickSearch: () -> Unit = {},
    onClickPlusSearch: (CmsInfo) -> Unit = {},
    onClickTripItem: (TripShowState) -> Unit = {},
    bottomContent: @Composable () -> Unit = {},
) {

    // The theme wraps the whole tree, so every component inside picks up its colours and
    // typography.
    FlightSearchTheme {
        // The fillMaxHeight is chained after the caller's modifier, so the caller's constraints
        // apply first.
        BoxWithConstraints(
            modifier
                .fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The plus-search callback is wrapped so that a null CmsInfo from the content is
            // dropped and the caller's handler only receives a non-null value.
            SearchFlightBoxContent(
                tabType = tabType,
                state = state,
                tripState = tripState,
                memberAd = memberAd,
                plusQueryConfig = plusQueryConfig,
                onTabTypeChanged = onTabTypeChanged,
                onSearchTypeChanged = onSearchTypeChanged,
                onClickDepartCity = onClickDepartCity,
                onClickArrivalCity = onClickArrivalCity,
                onClickSwapCity = onClickSwapCity,
                onClickDepartDate = onClickDepartDate,
                onClickReturnDate = onClickReturnDate,
                onPassengerNumChanged = onPassengerNumChanged,
                onClickPassengerNumSelector = onClickPassengerNumSelector,
                onClickHelp = onClickHelp,
                onClickSearch = onClickSearch,
                onClickPlusSearch = { it?.let(onClickPlusSearch) },
                onClickTripItem = onClickTripItem,
                bottomContent = bottomContent
            )
        }
    }
}

/**
 * Writing through this property sets the state's value, so composables reading it recompose.
 */
var MutableState<TabType>.tabType: TabType
    get() = value
    set(value) {
        // The this qualifier is needed because the setter parameter named value shadows the
        // MutableState property.
        this.value = value
    }


/*
 * Lays out the home flight search area as a centered vertical column, with a tab selector on top
 * and the search form below it. The composable holds no state of its own. It reads the passed
 * SearchFlightState and HomeTripState and forwards each user event to the caller's lambdas, so the
 * screen changes only when the caller passes in new state.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.trips.TripShowState

@Preview
@Composable
fun previewSearchFlight() {
  HNATheme {
  }
}

@Preview
@Composable
fun previewSearchFlightRoundMile() {
  HNATheme {
  }
}

/**
 * Every callback defaults to a no-op, so a caller can wire only the events it handles.
 */
@Composable
public fun searchFlightSegment(
  tabType: TabType,
  state: SearchFlightState,
  tripState: HomeTripState,
  memberAd: CmsInfo? = null,
  plusQueryConfig: CmsInfo? = null,
  modifier: Modifier = Modifier,
  onTabTypeChanged: Function1<TabType, Unit> = {},
  onSearchTypeChanged: Function1<SearchType, Unit> = {},
  onClickDepartCity: Function0<Unit> = {},
  onClickArrivalCity: Function0<Unit> = {},
  onClickSwapCity: Function0<Unit> = {},
  onClickDepartDate: Function0<Unit> = {},
  onClickReturnDate: Function0<Unit> = {},
  onPassengerNumChanged: Function1<Passenger, Unit> = {},
  onClickPassengerNumSelector: Function0<Unit> = {},
  onClickHelp: Function0<Unit> = {},
  onClickSearch: Function0<Unit> = {},
  onClickPlusSearch: Function1<CmsInfo, Unit> = {},
  onClickTripItem: Function1<TripShowState, Unit> = {},
) {
  Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
    // The selector takes 87.1% of the column width and is at least 32dp tall. Its flag is
    // tripBadge > 0, so a count of 0 gives false and 2 gives true.
    TripSelector(tabType,
        Modifier.fillMaxWidth(fraction = 0.871f).heightIn(min = 32.dp), tripState.tripBadge
        > 0, onTabTypeChanged)
    // The callbacks are passed by position, and many share the type Function0. Reordering
    // SearchFlightHome's parameters would therefore swap handlers without a compile error.
    SearchFlightHome(state, memberAd, plusQueryConfig, Modifier.fillMaxWidth().padding(bottom = 16.dp),
        onSearchTypeChanged, onClickDepartCity,
        onClickArrivalCity, onClickSwapCity, onClickDepartDate, onClickReturnDate,
        onPassengerNumChanged, onClickPassengerNumSelector, onClickHelp, onClickSearch,
        onClickPlusSearch)
  }
}

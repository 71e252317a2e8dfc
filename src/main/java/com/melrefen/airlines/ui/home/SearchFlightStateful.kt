/*
 * Wraps the stateless SearchFlight overload with the local tab selection state and forwards every
 * other argument and callback unchanged. The selected tab is never set straight from a tap: it is
 * always re-derived from state.tripType through mapTripType inside a LaunchedEffect. That effect
 * also runs again when the remembered last manual tab changes, so the tab tapped by the user only
 * acts as a trigger for realignment.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.trips.TripShowState

/**
 * Both remembered values live only in this composition; leaving it resets the tab to ONE_WAY with
 * no manual tab recorded.
 */
@Composable
fun SearchFlight(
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
    // 手动操作预定Tab类型
    var lastSelectedTabType by remember { mutableStateOf<TabType?>(null) }
    // 当前预定Tab类型
    var selectedTabType by remember { mutableStateOf(TabType.ONE_WAY) }
    // 对齐首页Tab和当前预定Tab类型
    LaunchedEffect(key1 = state.tripType, key2 = lastSelectedTabType) {
        // Runs on first composition and again when either key changes. Tapping the same tab twice
        // stores an equal value, so the effect does not run a second time.
        selectedTabType = mapTripType(state.tripType)
    }
    // Passes selectedTabType, not the tapped tab, so the shown tab follows the trip type.
    SearchFlight(
        tabType = selectedTabType,
        state = state,
        tripState = tripState,
        memberAd = memberAd,
        plusQueryConfig = plusQueryConfig,
        modifier = modifier,
        onTabTypeChanged = { tabType ->
            if (tabType != TabType.MULTI) {
                // MULTI taps are not recorded, so they never re-run the effect; the parent
                // callback below still receives every tap.
                lastSelectedTabType = tabType
            }
            onTabTypeChanged(tabType)
        },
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
        onClickPlusSearch = onClickPlusSearch,
        onClickTripItem = onClickTripItem,
        bottomContent = bottomContent,
    )
}




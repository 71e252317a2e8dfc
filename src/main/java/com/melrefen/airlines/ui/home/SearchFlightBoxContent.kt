/*
 * Lays out the home screen's flight search area: it reads the available width from the enclosing
 * box, optionally draws a background, then stacks the search window above caller-supplied content
 * in a ConstraintLayout. All state and callbacks pass unchanged to FlightSearchWindow, so this
 * function holds no state and only decides placement.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.trips.TripShowState

@Composable
internal fun BoxWithConstraintsScope.SearchFlightBoxContent(
    tabType: TabType,
    state: SearchFlightState,
    tripState: HomeTripState,
    memberAd: CmsInfo?,
    plusQueryConfig: CmsInfo?,
    onTabTypeChanged: (TabType) -> Unit,
    onSearchTypeChanged: (SearchType) -> Unit,
    onClickDepartCity: () -> Unit,
    onClickArrivalCity: () -> Unit,
    onClickSwapCity: () -> Unit,
    onClickDepartDate: () -> Unit,
    onClickReturnDate: () -> Unit,
    onPassengerNumChanged: (Passenger) -> Unit,
    onClickPassengerNumSelector: () -> Unit,
    onClickHelp: () -> Unit,
    onClickSearch: () -> Unit,
    onClickPlusSearch: (CmsInfo?) -> Unit,
    onClickTripItem: (TripShowState) -> Unit,
    bottomContent: @Composable () -> Unit,
) {
    // The comparison is strict, so exactly 600.dp counts as narrow; for example, 720.dp gives true
    // and 411.dp gives false. The flag is also passed to FlightSearchWindow, so both use the same
    // breakpoint.
    val isLargeWidth = maxWidth > 600.dp

    // The background is emitted before the ConstraintLayout, so it is drawn beneath the search
    // content.
    if (isLargeWidth) {
        SearchFlightBackground()
    }
    ConstraintLayout(
        modifier = Modifier.fillMaxSize()
    ) {
        val (searchFlightRef, spaceRef, bottomContentSpace, bottomContentRef) = createRefs()

        FlightSearchWindow(
            isLargeWidth = isLargeWidth,
            tabType = tabType,
            state = state,
            tripState = tripState,
            memberAd = memberAd,
            plusQueryConfig = plusQueryConfig,
            modifier = Modifier.constrainAs(searchFlightRef) {
                // The window is pinned to the top and both sides with no width set, so it keeps
                // its measured width and is centered horizontally.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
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
            onClickPlusSearch = onClickPlusSearch,
            onClickTripItem = onClickTripItem
        )

        Spacer(
            modifier = Modifier.constrainAs(spaceRef) {
                top.linkTo(searchFlightRef.bottom)
            }
        )

        // Both anchors resolve to the search window's bottom edge because spaceRef's top is linked
        // there too, so the column below begins right at that edge.
        Spacer(
            modifier = Modifier.constrainAs(bottomContentSpace) {
                top.linkTo(searchFlightRef.bottom)
                bottom.linkTo(spaceRef.top)
            }
        )

        // Bottom content fills the width below the reserved space
        Column(
            modifier = Modifier.constrainAs(bottomContentRef) {
                // fillToConstraints stretches the column between parent start and end instead of
                // wrapping its content.
                width = Dimension.fillToConstraints
                top.linkTo(bottomContentSpace.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        ) {
            // It is invoked inside a Column, so several children from the caller stack vertically.
            bottomContent()
        }
    }
}

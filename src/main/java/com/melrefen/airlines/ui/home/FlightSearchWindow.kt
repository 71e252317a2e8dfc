/*
 * Lays out the flight search area as a themed background image with the search form card set over
 * its lower part. A ConstraintLayout pins the image to the top-left corner. Two empty spacers mark
 * the parent's left and right edges at the image's vertical center. A box between those spacers
 * carries the form, with its bottom on the image's bottom. Every state value and callback goes
 * unchanged to searchFlightSegment, so this composable keeps no state of its own.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.LocalFlightSearchBackgroundTheme
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.trips.TripShowState


/**
 * 机票搜索查询窗口
 */

@Composable
fun FlightSearchWindow(
    isLargeWidth: Boolean,
    tabType: TabType,
    state: SearchFlightState,
    tripState: HomeTripState,
    memberAd: CmsInfo?,
    plusQueryConfig: CmsInfo?,
    modifier: Modifier = Modifier,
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
    onClickPlusSearch: (CmsInfo) -> Unit,
    onClickTripItem: (TripShowState) -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        // bg is the anchor for the other three references, which all place themselves relative to
        // it or to the parent.
        val (bg, left, right, searchWindow) = createRefs()

        // Screen width plus one dp, so the background leaves no gap at the edge
        val widthDp = LocalConfiguration.current.screenWidthDp.dp + 1.dp

        Image(
            painter = painterResource(LocalFlightSearchBackgroundTheme.current.windowResId),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(bg) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    // On large widths the image gets an explicit width of widthDp and
                    // ContentScale.None, so it is drawn at its intrinsic size without scaling. On
                    // other widths fillMaxWidth with ContentScale.FillWidth scales it to the width
                    // and its height follows the aspect ratio.
                    if (isLargeWidth) {
                        width = Dimension.value(widthDp)
                    }
                }
                .then(if (isLargeWidth) Modifier else Modifier.fillMaxWidth()),
            contentScale = if (isLargeWidth) ContentScale.None else ContentScale.FillWidth
        )

        // Having no content, this spacer serves only as an edge marker that the box's start can
        // link to.
        Spacer(
            modifier = Modifier
                .constrainAs(left) {
                    centerVerticallyTo(bg)
                    start.linkTo(parent.start)
                }
        )

        // Mirrors the left spacer at the parent's end, giving the box its right bound.
        Spacer(
            modifier = Modifier
                .constrainAs(right) {
                    centerVerticallyTo(bg)
                    end.linkTo(parent.end)
                }
        )

        // Its top is left unconstrained, so the box takes its content's height and extends upward
        // from the image's bottom edge over the picture.
        Box(
            modifier = Modifier
                .constrainAs(searchWindow) {
                    // Linking both sides between the edge spacers centers the box horizontally
                    // across the parent.
                    start.linkTo(left.end)
                    end.linkTo(right.start)
                    bottom.linkTo(bg.bottom)
                },
            contentAlignment = Alignment.TopCenter
        ) {
            // The form takes 74.4% of the width offered by the box; for example, 360 dp gives
            // about 268 dp.
            searchFlightSegment(
                tabType = tabType,
                state = state,
                tripState = tripState,
                memberAd = memberAd,
                plusQueryConfig = plusQueryConfig,
                modifier = Modifier.fillMaxWidth(0.744f),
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
        }
    }
}

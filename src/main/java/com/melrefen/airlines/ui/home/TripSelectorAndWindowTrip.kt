/*
 * Draws the home screen's trip-type tab row and the trip panel below it. TripSelector draws one
 * tab per TabType value, highlights the one equal to tabType and reports taps through
 * onTabTypeChanged, so the caller holds the selection. WindowTrip reads HomeTripState and shows
 * one panel: a guest prompt, a real-name prompt, the trip card or flight statistics.
 * WindowTripCard shows the trip and a button that opens the flight page through MainActivity.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.theme.isNight
import com.melrefen.airlines.ui.compose.theme.LocalTimePeriod
import com.melrefen.airlines.ui.main.MainActivity
import com.melrefen.airlines.ui.trips.TripShowState

/** The last tab's shape: rounded on the right only. */
private val lastTabShape = RightRoundedShape

@Composable
fun TripSelector(
    tabType: TabType,
    modifier: Modifier = Modifier,
    showTripBadge: Boolean = false,
    onTabTypeChanged: (TabType) -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Tabs follow the enum's declaration order, and the index i is used only to pick the
        // shape.
        TabType.values().forEachIndexed { i, it ->
            val isSelected = it == tabType
            // Unselected tabs use translucent white given in ARGB, with alpha 0x1A at night and
            // 0x59 otherwise, so the daytime tint is less transparent.
            val bgColor =
                if (isSelected) MaterialTheme.colors.primary else Color(
                    if (LocalTimePeriod.current.isNight) 0x1AFFFFFF else 0x59FFFFFF
                )
            val text = when (it) {
                TabType.ONE_WAY -> "单程"
                TabType.ROUND -> "往返"
                TabType.MULTI -> "多程"
            }
            val fontColor =
                if (isSelected) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface
            val fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            // The first tab gets cardShape and the last gets lastTabShape, so with three values
            // index 1 falls to buttonShape; an enum with a single value would match index 0 first
            // and take cardShape.
            val shape = when (i) {
                0 -> cardShape
                TabType.values().size - 1 -> lastTabShape
                else -> buttonShape
            }
            // Clipping before the background keeps the fill inside the shape, and weight(1f) gives
            // every tab an equal share of the row.
            Box(
                modifier = Modifier
                    .clip(shape)
                    .weight(1f)
                    .background(bgColor)
                    .clickable { onTabTypeChanged(it) }
            ) {
                Text(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(6.dp),
                    text = text,
                    color = fontColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight
                )
            }
        }
    }
}

@Composable
fun WindowTrip(
    state: HomeTripState,
    modifier: Modifier = Modifier,
    onClickTripItem: (TripShowState) -> Unit = {}
) {
    val tripData = state.tripShowState
    val isLogin = state.isLogin
    val isRealName = state.isRealName
    // The order of checks sets priority: a trip card appears only for a user who is logged in and
    // real-name verified, and such a user with no trip sees statistics instead.
    if (!isLogin) {
        WindowTripGuest(modifier = modifier)
        return
    } else if (!isRealName) {
        WindowTripRealName(modifier = modifier)
        return
    } else if (tripData != null) {
        WindowTripCard(
            modifier = modifier,
            state = tripData,
            onClickTripItem = onClickTripItem
        )
    } else {
        val flightInfo = state.statisticsState
        WindowTripStatistics(
            info = flightInfo,
            modifier = modifier
        )
    }
}

@Composable
fun WindowTripCard(
    state: TripShowState,
    modifier: Modifier = Modifier,
    onClickTripItem: (TripShowState) -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // The context is read here in composable scope because a CompositionLocal cannot be read
        // inside the onClick lambda.
        val activity = LocalContext.current
        // Equal-weight spacers split the leftover height, so the trip sits centered above the
        // button.
        Spacer(modifier = Modifier.weight(1f))
        HomeTrip(data = state, onClick = onClickTripItem)
        Spacer(modifier = Modifier.weight(1f))
        MainButton(
            text = "更多行程",
            modifier = Modifier,
            onClick = {
                MainActivity.gotoFlightPage(activity)
            }
        )
    }
}

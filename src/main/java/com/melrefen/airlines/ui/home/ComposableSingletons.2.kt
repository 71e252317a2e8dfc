/*
 * Holds fixed composable lambdas as singleton values that render the flight search card and the
 * trip statistics dashboard with hard-coded inputs, plus an empty placeholder box and a tiled band
 * background. The two theme providers set LocalTimePeriod and then call the search lambdas
 * declared below them, so the Night and Dusk values reach everything those lambdas draw. Each
 * lambda reads its sibling properties only when it runs, not when the object is initialized, so
 * the order of the declarations does not matter.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.ui.compose.theme.TimePeriod
import com.melrefen.airlines.ui.compose.theme.LocalTimePeriod
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import wendu.dsbridge.R

object ComposableSingletons {
    object SearchFlightKt {
        /**
         * Anything under this provider that reads LocalTimePeriod sees Night instead of the
         * ambient value.
         */
        val nightThemeProvider: @Composable () -> Unit =
            @Composable {
                CompositionLocalProvider(
                    LocalTimePeriod provides TimePeriod.Night
                ) {
                    roundTripMileSearch()
                }
            }

        /**
         * Same pattern as nightThemeProvider, but it supplies Dusk and shows the search card
         * together with the toolbar.
         */
        val duskThemeProvider: @Composable () -> Unit =
            @Composable {
                CompositionLocalProvider(
                    LocalTimePeriod provides TimePeriod.Dusk
                ) {
                    searchFlightWithToolBar()
                }
            }

        /**
         * Draws nothing visible; it only reserves a 312 by 400 dp area in its parent's layout.
         */
        val searchFlightPlaceholder: @Composable () -> Unit =
            @Composable {
                Box(
                    modifier =
                        Modifier
                            .width(312.dp)
                            .height(400.dp)
                )
            }

        val searchFlightWithToolBar: @Composable () -> Unit =
            @Composable {
                // Both search lambdas pass the same StatisticsState trip state and differ only in
                // the search state they build.
                val tripState = HomeTripState.StatisticsState
                // Starts from the default search state and changes only the passenger counts, to
                // one adult, one child and no infants.
                val uiState =
                    SearchFlightState.Default.copy(
                        passenger =
                            Passenger(
                                adult = 1,
                                children = 1,
                                infant = 0
                            )
                    )

                SearchFlight(
                    uiState = uiState,
                    tripState = tripState,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 12.dp
                            )
                )
                // No layout wraps these two calls, so the toolbar and the search card are both
                // placed by whatever parent calls this lambda.
                HomeToolBar()
            }

        val roundTripMileSearch: @Composable () -> Unit =
            @Composable {
                // Mile search combined with a round trip; every other field keeps its value from
                // SearchFlightState.Default.
                val searchType = SearchType.MILE
                val tripState = HomeTripState.StatisticsState
                val uiState =
                    SearchFlightState.Default.copy(
                        searchType = searchType,
                        tripType = TripType.ROUND_TRIP
                    )
                SearchFlight(
                    uiState = uiState,
                    tripState = tripState,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = 12.dp
                            )
                )
            }

        /**
         * A lambda that emits nothing, for slots that must be filled but should stay empty.
         */
        val emptySearchFlightContent: @Composable () -> Unit = {}

        // Tiles the band image across the available width, one extra copy on each side.
        val bandBackground: @Composable BoxWithConstraintsScope.() -> Unit =
            {
                val painter = painterResource(R.drawable.home_window_background_band)
                val imageBackgroundBandWidth =
                    painter.intrinsicSize.width.toInt()
                val bands = 2 + constraints.maxWidth / imageBackgroundBandWidth
                repeat(bands) {
                    // The first copy starts one band width left of the start edge. For a max width
                    // of 1000 px and a 300 px band, 1000 / 300 = 3 gives 5 bands at x = -300, 0,
                    // 300, 600 and 900, which covers -300 to 1200.
                    val x = (it - 1) * imageBackgroundBandWidth
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier =
                            Modifier
                                .offset { IntOffset(x, 0) }
                                .align(Alignment.CenterStart),
                        contentScale = ContentScale.Crop
                    )
                }
            }
    }

    object TripStatisticsDashboardKt {
        val tripStatisticsContent: @Composable () -> Unit =
            @Composable {
                // Only calls TripStatisticsDashboard, which it gets from the dashboard file.
                TripStatisticsDashboard()
            }
    }
}

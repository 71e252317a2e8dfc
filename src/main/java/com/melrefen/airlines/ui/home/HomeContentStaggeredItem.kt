/*
 * Renders the home screen's top staggered-grid item: the flight search panel, with an unpaid-order
 * notice and the home floors placed in its trailing content slot. All state and every callback
 * come in through the constructor and are handed unchanged to SearchFlight, so the class keeps no
 * state of its own and each recomposition reflects the caller's current values. The unpaid notice
 * appears only when payNotice has a remainTime. The floor list animates in and out depending on
 * whether floorService holds any items.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.flight.search.Passenger
import com.melrefen.airlines.ui.flight.search.SearchFlightState
import com.melrefen.airlines.ui.flight.search.SearchType
import com.melrefen.airlines.ui.home.floor.FloorService
import com.melrefen.airlines.ui.home.floor.FloorUnpaidOrder
import com.melrefen.airlines.ui.trips.TripShowState

/**
 * Holds the inputs for one grid item; each callback field goes straight to the SearchFlight
 * parameter of the same name.
 */
internal class HomeContentStaggeredItem(
    private val searchFlightState: SearchFlightState,
    private val tripState: HomeTripState,
    private val memberAd: CmsInfo?,
    private val plusQueryConfig: CmsInfo?,
    private val onTabTypeChanged: (TabType) -> Unit,
    private val onSearchTypeChanged: (SearchType) -> Unit,
    private val onClickDepartCity: () -> Unit,
    private val onClickArrivalCity: () -> Unit,
    private val onClickSwapCity: () -> Unit,
    private val onClickDepartDate: () -> Unit,
    private val onClickReturnDate: () -> Unit,
    private val onPassengerNumChanged: (Passenger) -> Unit,
    private val onClickPassengerNumSelector: () -> Unit,
    private val onClickHelp: () -> Unit,
    private val onClickSearch: () -> Unit,
    private val onClickPlusSearch: (CmsInfo?) -> Unit,
    private val onClickTripItem: (TripShowState) -> Unit,
    private val payNotice: PayNotice?,
    private val floorService: FloorService?
) {
    /**
     * The scope parameter is not read, so the item renders the same wherever the grid places it.
     */
    @Composable
    fun invoke(scope: LazyStaggeredGridItemScope) {
        // The trailing lambda below is SearchFlight's last parameter; SearchFlight decides where
        // that content is shown.
        SearchFlight(
            searchFlightState,
            tripState,
            memberAd,
            plusQueryConfig,
            modifier = Modifier.fillMaxWidth(),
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
        ) {
            HNATheme {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // remainTime only gates the notice, and the whole payNotice is passed on, so a
                    // notice without remainTime shows nothing. The modifier clips and borders with
                    // the same 12.dp corners, then fills with white at alpha 0xCC (about 80%)
                    // before the inner padding.
                    payNotice?.remainTime?.let { remainTime ->
                        FloorUnpaidOrder(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .border(
                                    1.dp,
                                    Color.White,
                                    RoundedCornerShape(12.dp)
                                )
                                .background(Color(0xCCFFFFFF))
                                .padding(12.dp),
                            notice = payNotice,
                        )
                    }
                    // A null floorService, or a null value inside it, falls back to an empty list,
                    // which keeps the floors hidden.
                    val items = floorService?.value ?: emptyList()
                    // AnimatedVisibility animates the floors in when items first arrive and out
                    // when the list empties, instead of letting them appear or vanish abruptly.
                    AnimatedVisibility(visible = items.isNotEmpty()) {
                        // Passes the AnimatedVisibility content scope (this) to
                        // HomeContent30111111's invoke.
                        HomeContent30111111(items).invoke(this)
                    }
                }
            }
        }
    }

}

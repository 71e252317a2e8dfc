package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase
import com.melrefen.airlines.domain.flight.FetchBackFlightCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchMultiFlightCase
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightListCase
import com.melrefen.airlines.domain.flight.FlightItemCase
import com.melrefen.airlines.domain.flight.FlightRobTicketTipsCase
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@HiltViewModel
class FlightListViewModel
@Inject
constructor(
    private val application: Context,
    private val savedStateHandle: SavedStateHandle,
    private val flightDataManager: FlightDataManger,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val fetchMultiFlightCase: FetchMultiFlightCase,
    private val fetchMultiNextFlightCase: FetchMultiNextFlightCase,
    private val fetchBackFlight: FetchBackFlightCase,
    private val fetchNearbyFlightCase: FetchNearbyFlightCase,
    private val fetchNearbyFlightList: FetchNearbyFlightListCase,
    private val calendarPriceCase: CalendarPriceCase,
    private val calendarBackPriceCase: CalendarBackPriceCase,
    private val cmsManager: CmsManager,
    private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    private val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
    private val fetchBrandPlusAdConfigCase: FetchBrandPlusAdConfigCase,
    private val flightItemCase: FlightItemCase,
    private val combineGoFlightProvider: Provider<ObserveCombineGoFlightStateCase>,
    private val goFlightProgressProvider: Provider<ObserveGoFlightProgressCase>,
    private val updateAvailableActivities: UpdateAvailableActivitiesCase,
    private val observeMaxAvailableCoupon: ObserveFlightMaxAvailableCouponCase,
    private val updateAvailableCoupons: UpdateAvailableCouponsCase,
    private val getCouponHelpTipCase: GetCouponHelpTipCase,
    private val activityListTipsConfig: ActivityListTipsConfigCase,
    private val flightRobTicketTipsCase: FlightRobTicketTipsCase,
    private val observeIsPlus666UserCase: ObserveIsPlus666UserCase,
) : BaseViewModel(),
    FlightSearchManager,
    FlightListViewModelDelegate {
    // Reading either of these before assignment throws UninitializedPropertyAccessException.
    private lateinit var goCmsInfo: CmsInfo
    private lateinit var backCmsInfo: CmsInfo
    // Each counter tracks its own list, so one list finishing does not clear another list's
    // loading state.
    private val loadingCounter: ObservableLoadingCounter = ObservableLoadingCounter()
    private val hnaLoadingCounter: ObservableLoadingCounter = ObservableLoadingCounter()
    private val backLoadingCounter: ObservableLoadingCounter = ObservableLoadingCounter()

    private val otaLoadingCounter: ObservableLoadingCounter = ObservableLoadingCounter()

    private val nearbyLoadingCounter: ObservableLoadingCounter = ObservableLoadingCounter()

    private fun updateAvailableActivities(shoppingResponseId: String) {
        // Runs only for a one-way trip or the go leg of a round trip, on a domestic search, with a
        // non-blank response id. Any other call does nothing. Each qualifying call launches a new
        // collection, and repeated ids are not merged.
        if (tripType.isOneWayOrRoundTripGo() && !isInternationalTrip() && shoppingResponseId.isNotBlank()) {
            viewModelScope.launch {
                updateAvailableActivities.invoke(
                    UpdateAvailableActivitiesCase.Params(shoppingResponseId, searchParams.specialZone)
                ).collect()
            }
        }
    }

    private fun updateAvailableCoupons(shoppingResponseId: String) {
        // Same guard as updateAvailableActivities. A blank shoppingResponseId skips the coupon
        // update entirely.
        if (tripType.isOneWayOrRoundTripGo() && !isInternationalTrip() && shoppingResponseId.isNotBlank()) {
            viewModelScope.launch {
                updateAvailableCoupons.invoke(
                    UpdateAvailableCouponsCase.Params(shoppingResponseId, searchParams.specialZone)
                ).collect()
            }
        }
    }

    private fun initActivityTip() {
        viewModelScope.launch {
            activityListTipsConfig.submit(Any())
            // Collection starts only after submit returns, in its own coroutine in viewModelScope,
            // so it stops when the ViewModel is cleared. The empty collect() keeps the flow
            // running and drops each value.
            viewModelScope.launch {
                activityListTipsConfig.flow.collect()
            }
        }
    }

    private fun initCouponHelpTip() {
        viewModelScope.launch {
            getCouponHelpTipCase.submit(Any())
            // Same order as the activity tip: submit first, then collect in a separate coroutine
            // tied to viewModelScope.
            viewModelScope.launch {
                getCouponHelpTipCase.flow.collect()
            }
        }
    }

    // Never on the OTA tab; always on the first segment of a round trip;
    // otherwise not for international multi-segment trips.
    private fun shouldShowCalendar(): Boolean {
        // This check comes first, so the OTA tab hides the calendar even on a round-trip go leg.
        if (isSourceTabEnabled() && currentSourceTab() == FlightSourceTab.OTA) {
            return false
        }
        // This check comes before the international test, so an international round trip at index
        // 0 still shows the calendar.
        if (tripType.isRoundTripGo() && selectedDayIndex == 0) {
            return true
        }
        return !isInternationalTrip() || !tripType.isMultiTrip()
    }
}

package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.exception.needsHandling
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchMultiFlightCase
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableActivityCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.tracker.TrackerUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class FlightListViewModel @Inject constructor(
    private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    val flightDataManager: FlightDataManger,
    private val observeFlightCase: ObserveFlightCase,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val fetchMultiFlightCase: FetchMultiFlightCase,
    private val calendarPriceCase: CalendarPriceCase,
    private val calendarBackPriceCase: CalendarBackPriceCase,
    private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    private val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
    private val goFlightProgressProvider: Provider<GoFlightProgressLiveData>,
    private val updateAvailableCoupons: UpdateAvailableCouponsCase,
    private val observeFlightMaxAvailableActivityCase: ObserveFlightMaxAvailableActivityCase,
    private val delegate: DefaultFlightListViewModelDelegate,
) : BaseViewModel(), FlightSearchManager, FlightListViewModelDelegate by delegate {

    companion object {}

    override fun getLoadingState(): StateFlow<Map<ProgressOwner, LoadingState>> = delegate.getLoadingState()

    /**
     * Lazily starts collecting on first use and keeps going for the life of viewModelScope;
     * DEFAULT is the value read before any filter arrives.
     */
    private val filterState =
        flightDataManager.getCurrentFilterOptionState().stateIn(viewModelScope, SharingStarted.Lazily, FilterOption.DEFAULT)

    private var nearbyFlightJob: Job? = null

    private val mutableBannerState: MutableStateFlow<AirLineModuleBean<Itinerary>?> = MutableStateFlow(null)

    // State
    private val availableFilterState = filterState.map {
        flightDataManager.getAvailableFilterOptions(it)
    }.stateIn(viewModelScope, SharingStarted.Lazily, AvailableFilterOption.DEFAULT)

    private val nearbyFlightTabs = mutableBannerState
        .map { banner ->
            when (banner) {
                // Without a banner there is no nearby tab, and the list holds only the wireless
                // tab.
                null -> emptyList()
                else -> listOf(
                    FlightNearbyTab(
                        departs = banner.departs,
                        arriveds = banner.arriveds,
                        dates = banner.dates,
                        selectedPosition = 0,
                    )
                )
            }
        }
        .combine(observeFlightWirelessServiceCase().map { holder ->
            val serviceView = holder?.let { FlightServiceViewMapper.map(holder, flightDataManager.cabinClass) }
            FlightWirelessTab(serviceView)
        }) { flights, wireless -> wireless?.let { flights + wireless } ?: flights }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList())

    private var activityTipJob: Job? = null

    fun fetchMultiFlightList(request: MultiTripRequest) {
        // A new multi-trip request cancels the previous collection, so an older, slower response
        // can never overwrite the newer list.
        activityTipJob?.cancel()
        activityTipJob = viewModelScope.launch {
            collectFlightListResult(fetchMultiFlightCase(FetchMultiFlightCase.Params(request)))
        }
    }

    private val mutableFooterState: MutableStateFlow<CalenderBottomModle?> = MutableStateFlow(null)

    private val calendarPriceRequests = MutableStateFlow<QueryFlightRequest?>(null)

    /**
     * Emits nothing new until all three sources have produced a value; until then the state stays
     * null.
     */
    private val emptyStateFlow = combine(
        observeFlightCase().flowOn(AMDispatcher.IO),
        filterState.flowOn(AMDispatcher.IO),
        availableFilterState.flowOn(AMDispatcher.IO),
        ::buildEmptyState,
    ).stateInViewModel(null)

    fun onClickSearchNearbyFlightAll(nearInfo: SearchNearbyFlight) {
        val param = getSearchParams()
        val depCode = nearInfo.depCode
        val arrCode = nearInfo.arrCode
        // The departure date comes from the nearby entry, while the return date stays that of the
        // current search.
        val nearParams = SearchFlightParams.create(
            depCityCode = depCode,
            arrCityCode = arrCode,
            adultNum = param.adultNum,
            childNum = param.childNum,
            babyNum = param.babyNum,
            tripType = param.tripType,
            departDate = nearInfo.depDate,
            returnDate = param.returnLocalDate,
            searchSource = param.searchSource,
            specialZone = param.specialZone,
        )
        val sortOption = getDelegateState().value
        val filterOption = getFilterState().value
        val args = bundleOf(
            "extra_input_key_paraminfo" to nearParams,
            "extra_key_from_nearby" to true,
            "extra_key_sort_info" to sortOption,
            "extra_key_flightstate_info" to filterOption,
        )
        viewModelScope.launch {
            dispatchAction(FlightAction.OpenNewSearch(args))
        }

        // The tracked date is the current search's departure date, not nearInfo.depDate.
        TrackerUtils.trackFlightEventWithCode(
            "300243",
            depCode,
            arrCode,
            param.depLocalDate.format(HnaDateTimeFormatter.compactDateFormat)
        )
    }

    /**
     * Loading raises the tab's loading counter; Error, Success and null each lower it, so every
     * Loading needs exactly one later non-Loading result to keep the count balanced.
     */
    fun handleTabResult(tab: FlightSourceTab, result: Result<List<FlightListItem>>?) {
        val loadingCounter = loadingCounterFor(tab)
        val failure = result as? Result.Error
        when {
            failure != null -> loadingCounter.decrement()
            result == Result.Loading -> loadingCounter.increment()
            result is Result.Success -> loadingCounter.decrement()
            result == null -> loadingCounter.decrement()
        }
        // The message is shown only for errors whose throwable is absent or does not need
        // handling; those needing handling, and all non-error results, leave the tab message null.
        getTabState(tab).value = failure?.let { error ->
            val throwable = error.throwable
            if (throwable == null || !throwable.needsHandling()) error.message else null
        }
    }

    fun fetchFlightList(reset: Boolean, baseRequest: QueryFlightRequest) {
        // An explicit reset forces the fetch even when the search is not ready.
        if (!isReadyToSearch() && !reset) {
            return
        }
        if (hasFlightData()) {
            fetchIntlNearbyFlightList(reset, baseRequest)
        } else {
            fetchNearbyFlightList(reset, baseRequest)
        }
    }

    fun fetchIntlNearbyFlightList(reset: Boolean, baseRequest: QueryFlightRequest) {
        // The previous nearby fetch is cancelled first so only the latest request's results reach
        // the state.
        nearbyFlightJob?.cancel()
        nearbyFlightJob = viewModelScope.launch {
            runIntlNearbyFlightList(reset, baseRequest)
        }
    }

    override fun clearSelection() = delegate.clearSelection()

    fun onNearFlightClick(nearbyFlight: NearFlightItem) {
        val param = getSearchParams()
        // Only the third and fifth components are used as departure and arrival city codes; if
        // either is null, nothing is opened or tracked.
        val (_, _, dc, _, ac) = (nearbyFlight.itinerary)
        if (dc == null || ac == null) return
        // The new search keeps the current departure and return dates and only swaps the cities.
        val nearParams = SearchFlightParams.create(
            depCityCode = dc,
            arrCityCode = ac,
            adultNum = param.adultNum,
            childNum = param.childNum,
            babyNum = param.babyNum,
            tripType = param.tripType,
            departDate = param.depLocalDate,
            returnDate = param.returnLocalDate,
            searchSource = param.searchSource,
        ).copy(specialZone = param.specialZone)
        // A single nearby flight opens a fresh search sorted by ascending price with no filter,
        // unlike onClickSearchNearbyFlightAll, which carries over the current sort and filter.
        val sortOption = SortOption.PRICE_ASC
        val filterOption = FilterOption.DEFAULT
        val args = bundleOf(
            "extra_input_key_paraminfo" to nearParams,
            "extra_key_from_nearby" to true,
            "extra_key_sort_info" to sortOption,
            "extra_key_flightstate_info" to filterOption,
        )
        viewModelScope.launch {
            dispatchAction(FlightAction.OpenNewSearch(args))
        }

        TrackerUtils.trackFlightEventWithCode(
            "300243",
            dc,
            ac,
            param.depLocalDate.format(HnaDateTimeFormatter.compactDateFormat)
        )
    }

    /**
     * 多程行程下一程
     */
    fun fetchMultiNextFlightList(request: MultiTripNextRequest) {
        // This shares activityTipJob with fetchMultiFlightList, so starting either one cancels
        // whatever the other is collecting. With no booked ticket yet, the cabin class falls back
        // to ECONOMY.
        activityTipJob?.cancel()
        activityTipJob = viewModelScope.launch {
            collectFlightListResult(
                fetchMultiNextFlightCase(
                    FetchMultiNextFlightCase.Params(
                        request, flightDataManager.index,
                        flightDataManager.bookTicketInfos.firstOrNull()?.cabinClass ?: CabinClass.ECONOMY
                    )
                )
            )
        }
    }

    /**
     * A null request means the search is not ready, so no calendar prices should be requested.
     */
    fun updateCalendarPriceRequest() {
        if (isReadyToSearch()) {
            calendarPriceRequests.value = buildQueryRequest()
            return
        }
        calendarPriceRequests.value = null
    }

    override fun getEmptyState() = emptyStateFlow

    fun buildBackFlightRequest(): QueryBackFlightRequest {
        // Requires a chosen outbound ticket; if goTicketInfo is null this throws.
        val info = flightDataManager.goTicketInfo!!
        // Member and special price keys are sent only when the outbound ticket is of that price
        // type; otherwise they are null.
        return QueryBackFlightRequest(
            info.searchKey,
            info.flight.itineraryKey,
            info.pricePoint.pricePointKey,
            listOf(info.cabinClass.code),
            if (info.isMemberPrice()) info.pricePoint.memberPricePointKey else null,
            if (info.isZjPrice) info.pricePoint.zjPricePointKey else null,
            info.pricePoint.apiSource,
            info.pricePoint.eyeSearchId,
            info.pricePoint.eyePriceId,
            info.pricePoint.eyePriceKey,
            getSearchParams().specialZone,
        )
    }

    // An empty list caused by a non-default filter offers a way to reset the filter.
    fun flightEmptyStateIfFilter(list: List<*>): FlightEmptyState? {
        if (list.isEmpty() && getFilterState().value != FilterOption.DEFAULT) {
            return FlightEmptyState.forFilter {
                filterFlights(FilterOption.DEFAULT)
            }
        }
        return null
    }

    data class TabRequestParams(
        val tab: FlightSourceTab,
        val request: Any,
    )
}

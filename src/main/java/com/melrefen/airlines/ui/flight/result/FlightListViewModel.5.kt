package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.utils.oneYearAhead
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SearchFlightSegment
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.repo.flight.FlightSorter
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import org.threeten.bp.LocalDate

@HiltViewModel
class FlightListViewModel @Inject constructor(
    val flightDataManager: FlightDataManger,
    val observeFlightCase: ObserveFlightCase,
    val fetchMultiNextFlightCase: FetchMultiNextFlightCase,
    val fetchNearbyFlightCase: FetchNearbyFlightCase,
    val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    val observeMaxAvailableCoupon: ObserveFlightMaxAvailableCouponCase,
    val delegate: DefaultFlightListViewModelDelegate,
    @ApplicationContext val context: Context,
    val combineGoFlightStateCaseLazy: Lazy<ObserveCombineGoFlightStateCase>,
    val observeGoFlightProgressCaseLazy: Lazy<ObserveGoFlightProgressCase>,
) : BaseViewModel(), FlightSearchManager, FlightListViewModelDelegate {

    data class TabRequestParams(val tab: FlightSourceTab, val request: Any)

    val searchResultState: StateFlow<*>

    val calendarRestricted: Boolean

    val _selectedTab = MutableStateFlow<FlightSourceTab?>(null)

    val flightListFlow: Flow<*>

    val requestsByTab: MutableMap<FlightSourceTab, QueryFlightRequest> = mutableMapOf()

    val backLoadingCounter = ObservableLoadingCounter()
    val loadingCounter2 = ObservableLoadingCounter()

    val _hnaTabState = MutableStateFlow<FlightSearchResult?>(null)

    val _otherTabState = MutableStateFlow<FlightSearchResult?>(null)

    val flightTagState: StateFlow<*>

    val availableFilterState: StateFlow<*>

    // 优惠券航班日历最低价
    val _calendarPriceInput = MutableStateFlow<Map<String, DayInfo>>(mapOf())

    val _calendarState = MutableStateFlow(buildCalendarState())

    val _mutableScrollState = MutableStateFlow<String?>(null)

    val _goFlightFilterState = MutableStateFlow<TabRequestParams?>(null)

    val _calendarPriceRequests = MutableStateFlow<QueryFlightRequest?>(null)

    val eventFlow: Flow<*>

    val bottomBarState: StateFlow<*>

    val selectedTab: StateFlow<*>

    val calendarState: StateFlow<*>

    // 按来源分开保存的航班查询任务
    var hnaFlightJob: Job? = null
    var otherFlightJob: Job? = null

    // 附近航班
    var nearbyFlightJob: Job? = null

    /**
     * Resolved on first access, not at construction.
     */
    val observeGoFlightProgressCase: ObserveGoFlightProgressCase
        get() = observeGoFlightProgressCaseLazy.value

    val combineGoFlightStateCase: ObserveCombineGoFlightStateCase
        get() = combineGoFlightStateCaseLazy.value

    val searchParams: SearchFlightParams
        get() = flightDataManager.searchParams

    val segmentIndex: Int
        get() = flightDataManager.segmentIndex

    val tripType: TripType
        get() = flightDataManager.tripType

    override val filterOptionState: StateFlow<FilterOption?>
        get() = delegate.filterOptionState

    override val flightSorter: FlightSorter
        get() = delegate.flightSorter

    /**
     * Throws if the index is outside the segment list.
     */
    fun getSegmentAt(index: Int): SearchFlightSegment = flightDataManager.searchParams.segments[index]

    /**
     * Does nothing while source tabs are disabled or when the tab is already selected, so
     * reselecting never resets state or refetches.
     */
    override fun selectTab(tab: FlightSourceTab) {
        if (!isSourceTabEnabled() ||
            _selectedTab.value == tab
        ) return

        _selectedTab.value = tab
        resetSourceTabs() // 等于清除
        _calendarState.value = buildCalendarState()
        fetchCalendarPrices()

        if (isOneWayOrRoundTripGo(tripType)) {
            val tabRequest = buildRequestForTab(tab)
            // Compared before the map is overwritten, so the go list is refetched only when this
            // tab's request changed. The request is still republished either way.
            val resetRequest = requestsByTab[tab] != tabRequest
            requestsByTab[tab] = tabRequest
            setTabRequest(tabRequest, tab)
            if (resetRequest) fetchGoFlightList(tabRequest, tab)
        } else {
            // Return legs and multi-trip segments rerun the full search instead of the per-tab
            // fetch.
            search()
        }

        when (tab) {
            // The OTA tab drops pending calendar price requests and cancels the nearby-flight job.
            // Every other tab refreshes the query request.
            FlightSourceTab.OTA -> {
                _calendarPriceRequests.value = null
                nearbyFlightJob?.cancel()
            }

            else -> refreshQueryRequest()
        }
    }

    fun setSearchJob(tab: FlightSourceTab, job: Job?) {
        // HNA keeps its own job slot and every other tab shares one. Storing a new job does not
        // cancel the one it replaces.
        if (tab == FlightSourceTab.HNA) {
            hnaFlightJob = job
            return
        }
        otherFlightJob = job
    }

    override fun updateScrollState(value: String?) {
        _mutableScrollState.update { value }
    }

    fun selectSortOption(option: SortOption) {
        applySortOption(option)
    }

    fun showCouponUsageDialog() {
        viewModelScope.launch {
            // Nothing is dispatched when the info is null.
            val info = goCmsInfo
            if (info != null) {
                dispatchAction(FlightAction.ShowCouponUsageDialog(info))
            }
        }
    }

    fun showRobUsageDialog() {
        viewModelScope.launch {
            val info = cmsInfo
            if (info != null) {
                dispatchAction(FlightAction.ShowRobUsageDialog(info))
            }
        }
    }

    fun buildCalendarState(): CalendarState {
        val params = searchParams
        val isGo = isOneWayOrRoundTripGo(tripType)
        // 多程非首段或返程时，可选日期受前一段限制
        val limitedByPrevious = if (isMultiTrip(tripType)) segmentIndex != 0 else !isGo
        val today = LocalDate.now()
        val selectedDate: LocalDate
        val limitDate: LocalDate
        if (isMultiTrip(tripType)) {
            selectedDate = getSegmentAt(segmentIndex).depLocalDate
            // With three segments, segment 1 is capped at segment 2's date. The last segment is
            // capped at its own date.
            val nextIndex = segmentIndex + 1
            limitDate = if (nextIndex < flightDataManager.segmentCount) {
                getSegmentAt(nextIndex).depLocalDate
            } else {
                selectedDate
            }
        } else if (isRoundTripBack(tripType)) {
            // Both dates come from the return date, which must be non-null on a return leg or `!!`
            // throws.
            limitDate = params.returnLocalDate!!
            selectedDate = params.returnLocalDate!!
        } else {
            selectedDate = params.depLocalDate
            // The go leg of a round trip is capped at the return date. One-way is capped at the
            // furthest selectable date.
            limitDate = if (isAnyRoundTrip(tripType)) {
                params.returnLocalDate!!
            } else {
                oneYearAhead()
            }
        }
        return CalendarState(
            segmentIndex, tripType, true, limitedByPrevious, shouldRefreshSearch(), hasFlightData(),
            selectedDate, today, limitDate, calendarRestricted,
            segmentIndex > 0 || hasFlightData() && calendarRestricted
        )
    }

    fun tabStateFlow(tab: FlightSourceTab): MutableStateFlow<FlightSearchResult?> {
        // Every non-HNA tab shares one result state.
        if (tab == FlightSourceTab.HNA) {
            return _hnaTabState
        }
        return _otherTabState
    }

    fun selectFilterOption(option: FilterOption) {
        updateFilterOption(option)
    }

    fun getQueryMode(tab: FlightSourceTab): FlightQueryMode {
        return resolveFlightQueryMode(isInFflSpecialZone(), isInternationalTrip(), isSourceTabEnabled(), tab)
    }

    override fun updateFilterOption(option: FilterOption) {
        delegate.updateFilterOption(option)
    }

    override fun initFilterState(scope: CoroutineScope) {
        delegate.initFilterState(scope)
    }

    fun updateFlightTagConfig() {
        // Each config fetch runs in its own coroutine, so one does not wait on another.
        viewModelScope.launch {
            cmsManager.fetchConfig("HQPromotion").collect()
        }
        viewModelScope.launch {
            cmsManager.fetchConfig("imgAndLink").collect()
        }
        viewModelScope.launch {
            cmsManager.fetchConfig("ffhy").collect()
        }
    }

    suspend fun updateLowestPrice(result: FlightSearchResult) {
        // Calendar prices are updated only when a refreshed search is expected. A result with no
        // lowest-price day leaves them unchanged.
        if (!shouldRefreshSearch()) return
        val lowestPriceDay = resolveLowestPriceDay(result) ?: return
        StringBuilder().append("lowestPriceDay:").append(lowestPriceDay)
        // A new map is emitted rather than the current one being changed. An entry for the same
        // date is replaced.
        val prices = _calendarPriceInput.value.toMutableMap()
        prices[lowestPriceDay.date] = lowestPriceDay
        _calendarPriceInput.emit(prices)
    }

    fun setTabRequest(request: Any, tab: FlightSourceTab) {
        _goFlightFilterState.value = TabRequestParams(tab, request)
    }
}

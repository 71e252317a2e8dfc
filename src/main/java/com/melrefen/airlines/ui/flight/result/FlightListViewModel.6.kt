package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStarted
import com.melrefen.airlines.base.InvokeStatus
import com.melrefen.airlines.base.InvokeSuccess
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.CommonHandleError
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.calendar.ObservePlusCalendarCase
import com.melrefen.airlines.domain.calendar.PlusCalendarCmsConfig
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

@HiltViewModel
class FlightListViewModel @Inject constructor(
    private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val flightDataManager: FlightDataManger,
    private val observeFlightCase: ObserveFlightCase,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val fetchNearbyFlightCase: FetchNearbyFlightCase,
    private val calendarPriceCase: CalendarPriceCase,
    private val cmsManager: CmsManager,
    private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    private val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
    private val fetchBrandPlusAdConfigCase: FetchBrandPlusAdConfigCase,
    private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
    private val delegate: DefaultFlightListViewModelDelegate,
    private val userManager: UserManager,
) : BaseViewModel(),
    FlightSearchManager,
    FlightListViewModelDelegate {

    companion object {
        private const val EXTRA_KEY_INITIAL_SOURCE_TAB = "extra_key_initial_source_tab"
    }

    private var backCmsInfo: CmsInfo? = null

    private val plusCalendarEnabled: Boolean
    private val canSwitchTab: Boolean
    private val selectedTab: MutableStateFlow<FlightSourceTab>
    private val flightStateFlow: MutableStateFlow<FlightSourceTabsState>

    private val hnaLoadingCounter: ObservableLoadingCounter
    private val otaLoadingCounter: ObservableLoadingCounter
    private val hnaSearchState: MutableStateFlow<*>
    private val otaSearchState: MutableStateFlow<*>
    private val hnaResultState: MutableStateFlow<FlightErrorState?>
    private val otaResultState: MutableStateFlow<FlightErrorState?>
    private val calendarState: MutableStateFlow<CalendarState>

    override val flightListState
        get() = delegate.flightListState

    override suspend fun dispatchAction(action: FlightAction) = delegate.dispatchAction(action)

    /**
     * Falls back to HNA whenever source tabs are not supported for this trip, whatever selectedTab
     * holds.
     */
    private fun currentSourceTab(): FlightSourceTab {
        return if (isSourceTabEnabled()) selectedTab.value else FlightSourceTab.HNA
    }

    private fun isSourceTabEnabled(): Boolean {
        return isSupportedTripType(tripType, isInternationalTrip())
    }

    fun shouldShowPlusCalendar(): Boolean {
        // Shown only for one-way trips with the feature on, tab switching locked off, and the HNA
        // source active.
        return tripType.isOneWay && plusCalendarEnabled && !canSwitchTab &&
            currentSourceTab() == FlightSourceTab.HNA
    }

    /**
     * Returns false before any network work when the user has no tags, since no CMS tag could then
     * match.
     */
    private suspend fun isPlus666Or2666Member(): Boolean {
        val userTags = userManager.userTags.value?.map { it.code }?.toSet().orEmpty()
        if (userTags.isEmpty()) return false

        // 先刷新配置，再从缓存中读取
        cmsManager.fetchConfig("tips2").collect()
        val calendarInfo = cmsManager.getCmsCache("tips2").firstOrNull {
            ObservePlusCalendarCase.isPlusCalendarInfo(it) && CmsHelper.checkInfo(it)
        }
        // With no matching CMS entry, a null detail is passed and the result depends on how
        // plusTags treats it.
        return PlusCalendarCmsConfig.plusTags(calendarInfo?.detail).containsTag(userTags)
    }

    override fun applySortOption(option: SortOption) {
        delegate.saveSortOption(option)
    }

    private fun restoreInitialSourceTab() {
        val tab = consumeInitialSourceTab()
        // A passed-in tab is ignored when source tabs are not supported for this trip.
        if (tab != null && isSourceTabEnabled()) {
            selectedTab.value = tab
        }
    }

    private fun resetSourceTabs() {
        if (!isSourceTabEnabled()) {
            selectedTab.value = FlightSourceTab.HNA
            flightStateFlow.value = FlightSourceTabsState.default
        } else {
            flightStateFlow.value = FlightSourceTabsState(true, selectedTab.value)
        }
    }

    // ===== Booking Tab Business Methods =====
    fun isTabSwitchLocked(): Boolean = canSwitchTab

    override fun selectBookingTab(tab: FlightBookingTab) {
        val currentState = topTipState.value as FlightBookingTabsState
        // Does nothing if the tab bar is hidden, the tab is not offered, or the tab is already
        // selected.
        if (!currentState.isVisible || tab !in currentState.tabs) return
        if (currentState.selectedTab == tab) return
        when (tab) {
            FlightBookingTab.CASH -> {
                resetFilterAndSort()
                selectTab(FlightSourceTab.HNA)
            }

            FlightBookingTab.MILE -> {
                // The mile tab only refreshes data and leaves the source tab unchanged.
                refreshData()
            }

            FlightBookingTab.OTA -> {
                resetFilterAndSort()
                selectTab(FlightSourceTab.OTA)
            }
        }
    }

    // ===== Search Param Helpers =====
    /** 检查当前行程类型所需的搜索参数是否齐全 */
    private fun hasValidSearchRoute(): Boolean {
        if (!flightDataManager.isFlagSixEnabled) return false
        val params = flightDataManager.searchParams
        // One-way and round trips need both origin and destination codes. Multi-trip passes
        // without this check, and any other trip type fails.
        if (tripType.isOneWay || tripType.isAnyRoundTrip) {
            if (params == null || params.orgCode == null || params.dstCode == null) return false
        } else if (!tripType.isMultiTrip) {
            return false
        }
        return true
    }

    private fun hasFlightData(): Boolean = flightDataManager.isFlagThreeEnabled

    private suspend fun collectFlightListResult(
        source: Flow<InvokeStatus>
    ) {
        // Only an exceptional completion (failure or cancellation) decrements here, covering the
        // case where no InvokeSuccess or InvokeError arrives to balance InvokeStarted.
        source
            .onCompletion { if (it != null) activityLoadingCounter.decrement() }.collect { status ->
                when (status) {
                    InvokeStarted -> {
                        activityLoadingCounter.increment()
                        errorState.value = null
                    }

                    InvokeSuccess -> {
                        activityLoadingCounter.decrement()
                        errorState.value = null
                    }

                    is InvokeError -> {
                        activityLoadingCounter.decrement()
                        // On the JVM, coroutine cancellation throws this exception type, so
                        // cancelled loads clear the loading state without showing an error prompt.
                        if(status.error !is CancellationException) {
                            errorState.value = buildErrorState(
                                CommonHandleError().buildPromptMessage(status.error)
                            )
                        }
                    }
                }
            }
    }

    fun isInternationalTrip(): Boolean =
        if (tripType.isMultiTrip) {
            // For multi-trip the answer follows the segment of the selected day, so it can change
            // as the day changes.
            searchParams.isInternationalFlightSeg(selectedDayIndex)
        } else {
            hasFlightData()
        }

    override fun setSelectedDate(goDate: LocalDate?, backDate: LocalDate?) {
        val old = flightDataManager.searchParams
        val newSegments = old.segments
            .mapIndexed { index, oldSegment ->
                when (index) {
                    0 -> oldSegment.copy(date = goDate)
                    // A null return date falls back to the calendar's maximum date rather than
                    // clearing the segment date.
                    1 -> oldSegment.copy(date = backDate ?: calendarState.value.maxDate)
                    else -> oldSegment
                }
            }
        val newSearchParams = old.copy(segments = newSegments)
        flightDataManager.setSearchParamsItem(newSearchParams)
    }

    /**
     * 读取外部传入的初始来源 tab，读取后清空。
     */
    private fun consumeInitialSourceTab(): FlightSourceTab? {
        // The tab is read once and then removed, so a recreated ViewModel with the same saved
        // state does not apply it again.
        val rawValue = savedStateHandle.get<String>(EXTRA_KEY_INITIAL_SOURCE_TAB)
        savedStateHandle[EXTRA_KEY_INITIAL_SOURCE_TAB] = null
        // Unknown names give null instead of throwing from valueOf.
        return rawValue?.let { FlightSourceTab.runCatching { valueOf(it) }.getOrNull() }
    }

    val isInFflSpecialZone: Boolean
        get() = isFflSpecialZone(searchParams.specialZone)

    private fun trackItinerary(itin: AirItinerary) {
        val depCode = itin.depCode
        val arrCode = itin.arrCode
        val flightNoList = itin.flightNoList
        // A null flight number list is tracked as an empty string.
        val flightNums = flightNoList.orEmpty().joinToString(separator = ",")
        // Removes every hyphen, so "yyyy-MM-dd" becomes "yyyyMMdd".
        val depDate = itin.depDate.replace(Regex("-"), "")
        TrackerUtils.trackFlightNoSelect(depCode, arrCode, flightNums, depDate)
    }

    fun initRobTicketTip() {
        viewModelScope.launch {
            robTicketTipsCase.submitParams(Any())
            // Tips loading starts only after submitParams returns, in its own coroutine.
            viewModelScope.launch {
                loadRobTicketTips()
            }
        }
    }

    /**
     * Every tab other than HNA maps to the OTA counter, and the same holds for the two lookups
     * below.
     */
    fun loadingCounterFor(tab: FlightSourceTab): ObservableLoadingCounter =
        if (tab == FlightSourceTab.HNA) hnaLoadingCounter else otaLoadingCounter

    fun resultStateFor(tab: FlightSourceTab): MutableStateFlow<FlightErrorState?> =
        if (tab == FlightSourceTab.HNA) hnaResultState else otaResultState

    fun searchStateFor(tab: FlightSourceTab): MutableStateFlow<*> =
        if (tab == FlightSourceTab.HNA) hnaSearchState else otaSearchState

    fun fetchBackCalendarPrice() {
        viewModelScope.launch {
            val currentCabinClass =
                dataManager.bookTicketInfoState?.cabinClass ?: return@launch
            val params = CalendarBackPriceCase.Params(
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                cabinClass = currentCabinClass,
                depLocalDate = searchParams.depLocalDate,
            )
            // The request is emitted before the price fetch starts.
            calendarPriceRequests.emit(params)
            calendarBackPriceCase(params).collect(backCalendarPriceCollector())
        }
    }
}

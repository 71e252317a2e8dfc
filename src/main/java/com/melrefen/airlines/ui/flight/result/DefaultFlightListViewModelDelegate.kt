/*
 * Backs a flight result list: search params, trip index, sort and filter options are read from
 * SavedStateHandle as StateFlows, and tip, booking-tab and change-book-type states are derived
 * from them. initialize must run first, because it stores the scope that clearSelection,
 * changeSearchType and fetchFlightListTipsConfig launch into; calling them earlier fails on the
 * uninitialized lateinit. A switch between cash, mile and OTA never edits the current params. It
 * builds new params with a fresh search key and emits an OpenNewSearchByChangeBookType action
 * carrying a bundle, which stays pending until dispatchAction clears it. Tip and CMS fetches
 * restart whenever the selected segment changes.
 */
package com.melrefen.airlines.ui.flight.result

import android.content.Context
import android.content.SharedPreferences
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SearchFlightSegment
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.repo.flight.FlightFilter
import com.melrefen.airlines.data.repo.flight.FlightSorter
import com.melrefen.airlines.domain.flight.ObserveFlightListTipsCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import com.melrefen.airlines.ui.flight.search.getSearchPrefs
import com.melrefen.airlines.ui.flight.search.withSavedPassengers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class DefaultFlightListViewModelDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val cmsManager: CmsManager,
    private val observeTipsCase: ObserveFlightListTipsCase,
    private val flightSorter: FlightSorter,
    private val flightFilter: FlightFilter,
) : FlightListViewModelDelegate {

    /**
     * Read only by changeSearchType, to reapply saved passengers to the new search params.
     */
    private val preferences: SharedPreferences = context.getSearchPrefs()

    /**
     * Cold flow that combines the tips feed with the params and is recomputed for each collector.
     * Null, mile or international params give an empty FlightTipsState; otherwise each tip becomes
     * a CheckMessage whose content comes from richText.
     */
    private val flightTipsState = combine(
        observeTipsCase.flow,
        getSearchParamsState()
    ) { tips, params ->
        // 只有国内现金购票才展示 Tips
        if (params == null || params.isMile || params.isInternationalFlight()) {
            FlightTipsState()
        } else {
            FlightTipsState(
                tips.map {
                    CheckMessage().apply {
                        this.title = it.title
                        this.summary = it.summary
                        this.content = it.richText
                    }
                }
            )
        }
    }

    /**
     * Defaults to 0, the first segment; it selects both the segment whose tips are fetched and the
     * tab eligibility.
     */
    private val tripIndexState =
        savedStateHandle.getStateFlow("trip_index", 0)

    /**
     * Null params pass a null trip type to isPrimaryTripType. The label names the purchase type
     * opposite to the current isMile.
     */
    private val changeBookTypeState = tripIndexState.combine(
        getSearchParamsState()
    ) { tripIndex, params ->
        ChangeBookTypeState(
            isShow = isPrimaryTripType(params?.tripType, tripIndex),
            text = if (params?.isMile == true) "现金购票" else "积分购票"
        )
    }

    /**
     * Assigned in initialize; every launch in this class depends on it.
     */
    private lateinit var scope: CoroutineScope

    /**
     * Written only by the collector started in initialize; callers see it read-only through
     * getTopTipState.
     */
    private val bookingTabsMutableState = MutableStateFlow(FlightBookingTabsState.DEFAULT)
    private val bookingTabsState: StateFlow<FlightBookingTabsState> = bookingTabsMutableState

    private val sourceTabsState: StateFlow<FlightSourceTabsState> =
        MutableStateFlow(FlightSourceTabsState.DEFAULT)

    /**
     * These keys match the ones changeSearchType puts in its bundle, so a new search starts from
     * the default sort and filter.
     */
    private val sortOptionState =
        savedStateHandle.getStateFlow("extra_key_sort_info", SortOption.DEFAULT_SORT)
    private val filterOptionState =
        savedStateHandle.getStateFlow("extra_key_flightstate_info", FilterOption.DEFAULT)

    private val tipsState: StateFlow<List<SelectedPreviousFlightState>> =
        MutableStateFlow(emptyList<SelectedPreviousFlightState>()).asStateFlow()

    /**
     * Holds at most one pending action; null means none is waiting.
     */
    private val actionMutableState = MutableStateFlow<FlightAction?>(null)
    private val actionState: StateFlow<FlightAction?> = actionMutableState

    /**
     * OTA is offered only for one-way domestic searches that are eligible for plain search at this
     * trip index.
     */
    private fun isOtaTabAvailable(params: SearchFlightParams, tripIndex: Int): Boolean {
        return params.isEligibleForPlainSearch(tripIndex) &&
                params.tripType.isOneWay() &&
                !params.isInternationalFlight()
    }

    /**
     * Example: a one-way domestic cash search at an eligible index gives tabs [CASH, MILE, OTA]
     * with CASH selected, while a round trip gives [CASH, MILE]. Null or ineligible params give
     * DEFAULT. The selected tab comes only from isMile, so it is never OTA here.
     */
    private fun computeBookingTabsState(
        params: SearchFlightParams?,
        tripIndex: Int
    ): FlightBookingTabsState {
        if (params == null) return FlightBookingTabsState.DEFAULT
        if (!params.isEligibleForPlainSearch(tripIndex)) {
            return FlightBookingTabsState.DEFAULT
        }
        val tabs = buildList {
            add(FlightBookingTab.CASH)
            add(FlightBookingTab.MILE)
            if (isOtaTabAvailable(params, tripIndex)) {
                add(FlightBookingTab.OTA)
            }
        }
        return FlightBookingTabsState(
            visible = true,
            tabs = tabs,
            selectedTab = if (params.isMile) FlightBookingTab.MILE else FlightBookingTab.CASH
        )
    }

    /**
     * Both collectors live as long as the given scope. combine emits only after both flows have a
     * value, and getOrNull turns an out-of-range trip index into null, which skips the fetches.
     */
    override fun initialize(scope: CoroutineScope) {
        this.scope = scope
        scope.launch {
            combine(
                getSearchParamsState(),
                tripIndexState
            ) { params, tripIndex -> computeBookingTabsState(params, tripIndex) }
                .collect { tabsState ->
                    bookingTabsMutableState.value = tabsState
                }
        }
        scope.launch {
            combine(
                getSearchParamsState(),
                tripIndexState
            ) { params, index -> params?.segments?.getOrNull(index) }
                .collect { segment ->
                    segment?.let {
                        // Runs again on every change to params or trip index that still resolves
                        // to a segment, so the same segment can be fetched more than once.
                        fetchTipsForSegment(it)
                        fetchFlightListTipsConfig()
                    }
                }
        }
    }

    override fun getResults(): Flow<FlightTipsState> = flightTipsState

    override fun getTopTipState(): StateFlow<FlightBookingTabsState> = bookingTabsState

    /**
     * Ignored when the bar is hidden, the tab is not offered or the tab is already selected. OTA
     * starts a cash search with an initial source tab, and the non-null tab lets changeSearchType
     * proceed even if the search is already cash.
     */
    override fun selectBookingTab(tab: FlightBookingTab) {
        val state = getTopTipState().value
        if (!state.visible || tab !in state.tabs || state.selectedTab == tab) return
        when (tab) {
            FlightBookingTab.CASH -> changeSearchType(false)
            FlightBookingTab.MILE -> changeSearchType(true)
            FlightBookingTab.OTA -> changeSearchType(
                isMile = false,
                initialSourceTab = FlightSourceTab.OTA
            )
        }
    }

    override fun getSortState(): StateFlow<Map<String, DayInfo>> {
        throw NotImplementedError()
    }

    override fun getFlightState(): StateFlow<CalendarState> {
        throw NotImplementedError()
    }

    override fun setSelectedDate(startDate: LocalDate, endDate: LocalDate?) {
        throw NotImplementedError()
    }

    override fun clearSelection() {
        // Needs initialize to have run; the calendar is opened by whoever observes the action
        // state.
        scope.launch { emitAction(FlightAction.OpenSelectCalendar) }
    }

    override fun getLoadingState(): StateFlow<FlightAction?> = actionState

    /**
     * The action is cleared only if it equals the pending one, so a newer action emitted before
     * handling survives.
     */
    override fun dispatchAction(action: FlightAction) {
        // Clears the pending action once it has been handled
        actionMutableState.update {
            if (it == action) null else it
        }
    }

    /**
     * Does nothing without params; otherwise asks for the opposite of the current isMile.
     */
    override fun toggleBookType() {
        val params = getSearchParamsState().value ?: return
        val currentIsMile = params.isMile
        changeSearchType(!currentIsMile)
    }

    /**
     * Results arrive through observeTipsCase.flow, which flightTipsState combines with the params.
     */
    private fun fetchTipsForSegment(segment: SearchFlightSegment) {
        observeTipsCase(segment.run {
            ObserveFlightListTipsCase.Params(
                org = orgCode,
                dst = dstCode,
                date = depLocalDate,
            )
        })
    }


    override fun getSelectedPreviousFlights(): StateFlow<List<SelectedPreviousFlightState>> {
        return tipsState
    }

    fun getFlightFilter(): FlightFilter {
        return flightFilter
    }

    fun getFlightSorter(): FlightSorter {
        return flightSorter
    }

    /**
     * Emits null until params have been saved under this key.
     */
    fun getSearchParamsState(): StateFlow<SearchFlightParams?> {
        return savedStateHandle.getStateFlow("extra_input_key_paraminfo", null)
    }

    override fun getFilterState(): StateFlow<FilterOption> {
        return filterOptionState
    }

    fun getSortOptionState(): StateFlow<SortOption> {
        return sortOptionState
    }

    /**
     * Writing the handle key updates filterOptionState for its collectors.
     */
    fun saveFilterOption(filterOption: FilterOption) {
        savedStateHandle["extra_key_flightstate_info"] = filterOption
    }

    fun saveSortOption(sortOption: SortOption) {
        savedStateHandle["extra_key_sort_info"] = sortOption
    }

    /**
     * Params are read when the coroutine runs, not when the call is made. The call is skipped when
     * the mode already matches and no source tab is requested, which keeps a repeated toggle from
     * opening a duplicate search.
     */
    private fun changeSearchType(isMile: Boolean, initialSourceTab: FlightSourceTab? = null) {
        scope.launch {
            val params = getSearchParamsState().value ?: return@launch
            if (params.isMile == isMile && initialSourceTab == null) return@launch
            val newParams = params.copy(
                isMile = isMile,
                searchKey = SearchFlightParams.generateSearchKey(),
            )
            // Saved passenger choices from preferences override those carried in the copied
            // params.
            val preferNewParams = newParams.withSavedPassengers(preferences)
            emitAction(
                FlightAction.OpenNewSearchByChangeBookType(
                    bundleOf(
                        "extra_input_key_paraminfo" to preferNewParams,
                        "extra_key_sort_info" to SortOption.DEFAULT_SORT,
                        "extra_key_flightstate_info" to FilterOption.DEFAULT,
                    ).apply {
                        // Stored as the enum name string, so the receiver must look it up by name.
                        initialSourceTab?.let {
                            putString("extra_key_initial_source_tab", it.name)
                        }
                    }
                )
            )
        }
    }

    /**
     * Replaces any pending action. Because this is a StateFlow, emitting a value equal to the
     * current one does not notify collectors again.
     */
    suspend fun emitAction(action: FlightAction) {
        actionMutableState.emit(action)
    }

    private fun fetchFlightListTipsConfig(
    ) {
        scope.launch {
            // collect() discards every value and only drives the fetch. Each segment change
            // launches another such coroutine, and earlier ones are not cancelled.
            cmsManager.fetchConfig("tripTips").collect()
        }
    }
}

/*
 * Holds the screen state for a special-fare ticket list: the chosen origin and destination
 * airports, the sort and time-range filter, the banners and the sorted ticket rows, all published
 * through one StateFlow. One-off UI events such as airport pickers, toasts and banner links go out
 * through a separate SharedFlow. restoreParams is the entry point: it restores cached sort
 * preferences, starts banner loading, then either builds the list from tickets carried in the JSON
 * parameters or queries them. Every ticket result passes through buildTicketList, which maps,
 * sorts and publishes it, and publishParamInfo posts the current parameters on RxBus after each
 * filter or destination change.
 */
package com.melrefen.airlines.ui.hotsale

import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.hotsale.SpecialFlightCase
import com.melrefen.airlines.domain.hotsale.SpecialTicketBannerCase
import com.melrefen.airlines.domain.hotsale.SpecialTicketSorter
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.hwangjr.rxbus.RxBus
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SpecialTicketViewModel @Inject constructor(
    private val flightCase: SpecialFlightCase,
    private val bannerCase: SpecialTicketBannerCase,
    private val sorter: SpecialTicketSorter,
    private val cmsManager: CmsManager,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(SpecialTicketState())
    val uiState: StateFlow<SpecialTicketState> = mutableState.asStateFlow()

    /**
     * tryEmit never suspends; the single extra buffer slot lets one action wait for a slow
     * collector, while a further action arriving with the slot full is dropped, and with no
     * collector at all the action is lost.
     */
    private val actionFlow = MutableSharedFlow<SpecialTicketAction>(extraBufferCapacity = 1)
    val actions: SharedFlow<SpecialTicketAction> = actionFlow.asSharedFlow()

    /**
     * Working copy of the screen parameters; it is replaced wholesale by each successful query,
     * and its selectDstAirportInfo is overwritten from uiState before publishing.
     */
    private var paramInfo: SpecialTicketParamInfo? = null
    /**
     * Unsorted rows built from paramInfo; updateFilteredList sorts a copy of it each time the
     * filter changes, so a new sort never needs a new query.
     */
    private var tickets: List<SpecialTicketInfo> = emptyList()
    private var fetchJob: Job? = null
    private var bannerJob: Job? = null

    /**
     * Sort preferences are restored before any list is built so that the first sort already uses
     * them. When the JSON carries ticket infos, the list is built locally and no query runs; with
     * no params, or params without ticket infos, a loading query runs.
     */
    fun restoreParams(params: String?) {
        restoreSortPrefs()
        observeBanners()
        if (!params.isNullOrEmpty()) {
            paramInfo = GsonWrap.fromJson(params, SpecialTicketParamInfo::class.java)
            syncSelectedAirport()
            syncDstAirportFromParams()
            if (paramInfo?.specialPriceTicketInfos == null) {
                fetchTickets(showLoading = true)
            } else {
                buildTicketList()
            }
        } else {
            fetchTickets(showLoading = true)
        }
    }

    /**
     * Falls back to sort type 1, ascending and a four-week range when nothing was cached or the
     * cached value has the wrong type.
     */
    private fun restoreSortPrefs() {
        val sortType = CacheManager.getInstance().getMemoryCache(KEY_SORT_TYPE) as? Int
            ?: 1
        val ascending = CacheManager.getInstance().getMemoryCache(KEY_ASC_SORT_TYPE) as? Boolean
            ?: true
        val timeRange = CacheManager.getInstance().getMemoryCache(KEY_TIME_RANGE) as? SpecWeekEnum
            ?: SpecWeekEnum.FOUR_WEEK
        val firstState = getFirstSortState(sortType, ascending)
        val secondState = getSecondSortState(sortType, ascending)
        mutableState.update {
            it.copy(filterState = SpecialTicketFilterState(firstState, secondState, timeRange))
        }
    }

    /**
     * Cancelling the previous job keeps repeated calls from stacking banner collectors. The inner
     * launch lets the banner flow be collected while the CMS config flow is drained in parallel;
     * its values are ignored.
     */
    private fun observeBanners() {
        bannerJob?.cancel()
        bannerJob = viewModelScope.launch {
            launch {
                bannerCase(Unit)
                bannerCase.resultFlow.collect { banners ->
                    mutableState.update { it.copy(banners = banners) }
                }
            }
            cmsManager.fetchConfig("imgAndLink", Source.HOME).collect {}
        }
    }

    /**
     * Only stores the new origin and drops the tickets that belonged to the old one; no query runs
     * until searchFlights or another fetch is triggered.
     */
    fun onOriginAirportSelected(airport: SelectAirportInfo) {
        val info = paramInfo ?: SpecialTicketParamInfo().also { paramInfo = it }
        info.selectAirportInfo = airport
        paramInfo?.specialPriceTicketInfos = null
        syncSelectedAirport()
        TrackerUtils.trackCityChange(airport.airportCode)
    }

    /**
     * Creates paramInfo on first use so that the destination can be stored before any query has
     * returned.
     */
    fun onDstAirportSelected(airport: SelectAirportInfo) {
        val info = paramInfo ?: SpecialTicketParamInfo().also { paramInfo = it }
        info.selectDstAirportInfo = airport
        mutableState.update { it.copy(destinationAirport = airport) }
        publishParamInfo()
    }

    fun clearDstAirport() {
        paramInfo?.selectDstAirportInfo = null
        mutableState.update { it.copy(destinationAirport = null) }
        publishParamInfo()
    }

    // Swaps the selected origin and destination airports.
    fun restoreAirportsFromState() {
        // Only acts when both airports are set. It does not query or publish, so the ticket list
        // still shows the previous route until the next search.
        val state = mutableState.value
        val origin = state.originAirport
        val dest = state.destinationAirport
        if (origin != null && dest != null) {
            val info = paramInfo ?: SpecialTicketParamInfo().also { paramInfo = it }
            info.selectAirportInfo = dest
            paramInfo?.selectDstAirportInfo = origin
            paramInfo?.specialPriceTicketInfos = null
            mutableState.update {
                it.copy(originAirport = dest, destinationAirport = origin)
            }
        }
    }

    /**
     * Only the sort type and direction are cached; the week range is cached separately in
     * onTimeRangeChanged.
     */
    fun applyFilter(filterState: SpecialTicketFilterState) {
        val (sortType, asc) = toSortParams(filterState)
        CacheManager.getInstance().putMemoryCache(KEY_SORT_TYPE, sortType)
        CacheManager.getInstance().putMemoryCache(KEY_ASC_SORT_TYPE, asc)
        mutableState.update { it.copy(filterState = filterState) }
        updateFilteredList()
        publishParamInfo()
    }

    fun onBannerClick(banner: CmsInfo) {
        actionFlow.tryEmit(SpecialTicketAction.OpenBannerLink(banner))
    }

    fun onTimeRangeChanged(range: SpecWeekEnum) {
        // Selecting the current range again returns early, so it causes no refetch.
        if (range == mutableState.value.filterState.weekRange) return
        val filterState = mutableState.value.filterState.copy(weekRange = range)
        CacheManager.getInstance().putMemoryCache(KEY_TIME_RANGE, range)
        mutableState.update { it.copy(filterState = filterState) }
        paramInfo?.specialPriceTicketInfos = null
        fetchTickets(showLoading = true)
    }

    fun refreshTickets() {
        fetchTickets(showLoading = false, isRefresh = true)
    }

    fun pickOriginAirport() {
        actionFlow.tryEmit(SpecialTicketAction.PickAirport(isOrigin = true))
    }

    fun pickDstAirport() {
        actionFlow.tryEmit(SpecialTicketAction.PickAirport(isOrigin = false))
    }

    /**
     * Resets the price sort so that only one sort is active at a time. For example, a discount
     * sort at DEFAULT becomes ASC, then DESC, then DEFAULT again on repeated taps.
     */
    fun cycleFirstSort() {
        val filterState = mutableState.value.filterState
        val nextState = filterState.discountSort.nextSortState()
        applyFilter(filterState.copy(discountSort = nextState, priceSort = CycleSortState.DEFAULT))
    }

    fun cycleSecondSort() {
        val filterState = mutableState.value.filterState
        val nextState = filterState.priceSort.nextSortState()
        applyFilter(filterState.copy(priceSort = nextState, discountSort = CycleSortState.DEFAULT))
    }

    /**
     * A missing origin blocks the search with a toast, while a missing destination is allowed.
     */
    fun searchFlights() {
        val originCode = paramInfo?.selectAirportInfo?.airportCode
        if (originCode.isNullOrEmpty()) {
            actionFlow.tryEmit(
                SpecialTicketAction.ShowToast(
                    AppHelper.getApplication()
                        .getString(R.string.home__index__special_ticket_select_origin_toast)
                )
            )
            return
        }
        val dstCode = mutableState.value.destinationAirport?.airportCode
        if (!dstCode.isNullOrEmpty()) {
            // Codes are compared after Airport.extractCode, so two codes that reduce to the same
            // value count as the same airport.
            if (Airport.extractCode(dstCode) == Airport.extractCode(originCode)) {
                actionFlow.tryEmit(
                    SpecialTicketAction.ShowToast(
                        AppHelper.getApplication()
                            .getString(R.string.home__index__special_ticket_same_airport_toast)
                    )
                )
                return
            }
        }
        fetchTickets(showLoading = true)
    }

    /**
     * Cancelling the previous job means only the latest request can write results into state.
     * showLoading drives the full-screen loader and isRefresh drives the pull-to-refresh
     * indicator; both are cleared when a success or failure arrives.
     */
    private fun fetchTickets(showLoading: Boolean, isRefresh: Boolean = false) {
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            if (showLoading) {
                mutableState.update { it.copy(isLoading = true) }
            }
            if (isRefresh) {
                mutableState.update { it.copy(isRefreshing = true) }
            }
            flightCase.querySpecialTickets(
                SpecialFlightCase.Params(
                    isInternational = false,
                    cityCode = paramInfo?.selectAirportInfo?.airportCode,
                    dstCityCode = mutableState.value.destinationAirport?.airportCode,
                )
            ).collect { result ->
                when (result) {
                    is Result.Loading -> Unit
                    is Result.Success -> {
                        // The response replaces paramInfo completely, so the destination chosen in
                        // the UI is saved first and written back afterwards.
                        val savedDstAirport = mutableState.value.destinationAirport
                        paramInfo = result.data
                        paramInfo?.selectDstAirportInfo = savedDstAirport
                        syncSelectedAirport()
                        buildTicketList()
                        mutableState.update { it.copy(isLoading = false, isRefreshing = false) }
                    }

                    else -> {
                        // On failure the existing parameters are kept but their tickets are
                        // cleared, so the list shows as empty instead of showing stale rows.
                        paramInfo = paramInfo ?: SpecialTicketParamInfo()
                        paramInfo?.specialPriceTicketInfos = null
                        buildTicketList()
                        mutableState.update { it.copy(isLoading = false, isRefreshing = false) }
                    }
                }
            }
        }
    }

    /**
     * Publishing after every rebuild keeps RxBus subscribers in step with the list on screen.
     */
    private fun buildTicketList() {
        tickets = SpecialTicketUiMapper.buildTicketInfos(paramInfo)
        updateFilteredList()
        publishParamInfo()
    }

    private fun updateFilteredList() {
        val filterState = mutableState.value.filterState
        // The sorter gets a fresh ArrayList, so any in-place sort leaves tickets in its built
        // order.
        val sorted = ArrayList(tickets)
        val (sortType, asc) = toSortParams(filterState)
        sorter.sortTickets(sorted, sortType, asc, paramInfo)
        val uiList = SpecialTicketUiMapper.toItemUiList(sorted)
        // Airport names are stored alongside the list so that the empty view can name the route
        // that returned nothing.
        val emptyOrigin = SpecialTicketUiMapper.airportDisplayName(mutableState.value.originAirport)
        val emptyDst = SpecialTicketUiMapper.airportDisplayName(mutableState.value.destinationAirport)
        mutableState.update {
            it.copy(
                tickets = uiList,
                isEmpty = uiList.isEmpty(),
                emptyOriginName = emptyOrigin,
                emptyDestinationName = emptyDst,
            )
        }
    }

    private fun publishParamInfo() {
        // Copying the UI destination into paramInfo first means subscribers always see the
        // destination shown on screen; nothing is posted while paramInfo is null.
        paramInfo?.let {
            it.selectDstAirportInfo = mutableState.value.destinationAirport
            RxBus.get().post("EVENT_SPECIAL_TICKET", it)
        }
    }

    private fun syncSelectedAirport() {
        mutableState.update { it.copy(originAirport = paramInfo?.selectAirportInfo) }
    }

    private fun syncDstAirportFromParams() {
        paramInfo?.selectDstAirportInfo?.let { dst ->
            mutableState.update { it.copy(destinationAirport = dst) }
        }
    }

    private fun CycleSortState.nextSortState(): CycleSortState {
        return when (this) {
            CycleSortState.DEFAULT -> CycleSortState.ASC
            CycleSortState.ASC -> CycleSortState.DESC
            CycleSortState.DESC -> CycleSortState.DEFAULT
        }
    }

    /**
     * Maps the filter to the sorter's arguments: a non-DEFAULT discount sort gives type 0 and a
     * non-DEFAULT price sort gives type 1, with ascending true only for ASC. For example, discount
     * DESC gives (0, false), and both at DEFAULT gives (1, true).
     */
    private fun toSortParams(filterState: SpecialTicketFilterState): Pair<Int, Boolean> {
        return when {
            filterState.discountSort != CycleSortState.DEFAULT -> {
                0 to (filterState.discountSort == CycleSortState.ASC)
            }

            filterState.priceSort != CycleSortState.DEFAULT -> {
                1 to (filterState.priceSort == CycleSortState.ASC)
            }

            else -> 1 to true
        }
    }

    /**
     * Used only when restoring cached preferences. For example, sortType 1 with ascending false
     * gives DESC, and any other type gives DEFAULT.
     */
    private fun getFirstSortState(sortType: Int, ascending: Boolean): CycleSortState {
        return if (sortType == 1) {
            if (ascending) CycleSortState.ASC else CycleSortState.DESC
        } else {
            CycleSortState.DEFAULT
        }
    }

    /**
     * Gives ASC or DESC only for sortType 0. For example, (0, true) gives ASC.
     */
    private fun getSecondSortState(sortType: Int, ascending: Boolean): CycleSortState {
        return if (sortType == 0) {
            if (ascending) CycleSortState.ASC else CycleSortState.DESC
        } else {
            CycleSortState.DEFAULT
        }
    }

    /**
     * Keys into CacheManager's memory cache, so the preferences survive screen recreation only as
     * long as that cache keeps them.
     */
    companion object {
        private const val KEY_SORT_TYPE = "key_sort_type"
        private const val KEY_ASC_SORT_TYPE = "key_asc_sort_type"
        private const val KEY_TIME_RANGE = "key_time_range"
    }
}

/*
 * Drives a list of points-priced flights for one leg of a booking and keeps the search params,
 * sort, filter, loading state and fetched results as state flows. init rebuilds the
 * FlightDataManger from the saved state, builds the calendar and title state, then loads calendar
 * prices and starts the first fetch. refreshFlights picks the outbound or return request, and
 * collectFlightResult stores each result in MileFlightViewData before publishing its key.
 * resultKey, sort and filter together feed flightResultFlow, and from there the rows and the
 * airline options. Calendar changes come in through setSelectedDate and setSearchParams, which
 * save the params back to the SavedStateHandle, rebuild the calendar state and fetch again.
 */
package com.melrefen.airlines.ui.flight.resultmile

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.base.utils.oneYearAhead
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.domain.calendar.MileCalendarPriceCase
import com.melrefen.airlines.domain.flight.AirlineSortConfigCase
import com.melrefen.airlines.domain.flight.FetchFirstMileBackFlightCase
import com.melrefen.airlines.domain.flight.FetchFirstMileFlightCase
import com.melrefen.airlines.domain.flight.FetchMileBackFlightCase
import com.melrefen.airlines.domain.flight.FetchMileFlightCase
import com.melrefen.airlines.domain.flight.MileFlightItemCase
import com.melrefen.airlines.domain.flight.MileFlightTitleCase
import com.melrefen.airlines.domain.flight.ObserveMileFlightCase
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.domain.user.UpdateUserCase
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.flight.MileFlightRepo
import com.melrefen.airlines.repo.flight.MileFlightViewData
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.book.MileBookTicketInfo
import com.melrefen.airlines.ui.flight.detailmile.FlightData
import com.melrefen.airlines.ui.flight.detailmile.FlightDataManger
import com.melrefen.airlines.ui.flight.result.FlightUiModel
import com.melrefen.airlines.ui.flight.result.DefaultFlightListViewModelDelegate
import com.melrefen.airlines.ui.flight.result.FlightAction
import com.melrefen.airlines.ui.flight.result.FlightListViewModelDelegate
import com.melrefen.airlines.ui.flight.result.FlightSearchManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate

/**
 * The points (mile) flight list: the outbound or the return leg of a points booking. The search
 * params come in under extra_input_key_paraminfo (or a whole FlightData under
 * extra_key_flight_data); whether this is the outbound leg under QueryResultActivityV2_KEY_TYPE_GO
 * and the chosen outbound ticket under QueryResultActivityV2_KEY_TYPE_GO_TICKET.
 *
 * Results are fetched into MileFlightViewData under a request key and read back sorted and
 * filtered through ObserveMileFlightCase. The booking tabs, tips and navigation actions come from
 * the shared list delegate.
 */
@HiltViewModel
class MileFlightListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val fetchFirstMileFlightCase: FetchFirstMileFlightCase,
    private val fetchFirstMileBackFlightCase: FetchFirstMileBackFlightCase,
    private val fetchMileFlightCase: FetchMileFlightCase,
    private val fetchMileBackFlightCase: FetchMileBackFlightCase,
    private val observeMileFlightCase: ObserveMileFlightCase,
    private val mileCalendarPriceCase: MileCalendarPriceCase,
    private val mileFlightItemCase: MileFlightItemCase,
    private val mileFlightTitleCase: MileFlightTitleCase,
    private val airlineSortConfigCase: AirlineSortConfigCase,
    private val mileFlightViewData: MileFlightViewData,
    private val mileFlightRepo: MileFlightRepo,
    private val flightTagConfigCase: FlightTagConfigCase,
    private val cmsManager: CmsManager,
    private val observeUser: ObserveUserCase,
    private val updateUser: UpdateUserCase,
    private val delegate: DefaultFlightListViewModelDelegate,
    private val selectedPreviousFlightMapper: SelectedPreviousFlightMapper,
) : BaseViewModel(), FlightSearchManager, FlightListViewModelDelegate by delegate {

    /**
     * Holds the FlightData of this screen plus any chosen tickets; assigned in init before
     * anything reads it, because the calendar state and the route title are built from it.
     */
    private val flightDataManager: FlightDataManger

    /**
     * Restored from the saved state when present, otherwise DEFAULT_SORT; every change re-queries
     * flightResultFlow and is copied into MileFlightState by the collector started in init.
     */
    private val sortOptionState = MutableStateFlow(
        savedStateHandle.get<SortOption>("extra_key_sort_info") ?: SortOption.DEFAULT_SORT
    )
    /**
     * Restored the same way as the sort, falling back to FilterOption.DEFAULT; a change re-runs
     * the observe query without a new network fetch.
     */
    private val filterOptionState = MutableStateFlow(
        savedStateHandle.get<FilterOption>("extra_key_flightstate_info") ?: FilterOption.DEFAULT
    )

    /** The key the current result is saved under in MileFlightViewData; null before a fetch. */
    private val resultKey = MutableStateFlow<String?>(null)

    /**
     * Backing state of loadingFlow; only collectFlightResult writes it.
     */
    private val mutableLoadingFlow = MutableStateFlow<Int?>(null)

    /** Progress to animate while a fetch runs; null when no fetch is running. */
    val loadingFlow: StateFlow<Int?> = mutableLoadingFlow.asStateFlow()

    /**
     * Backing state of errorMessageFlow; written by refreshFlights on bad params and by
     * collectFlightResult.
     */
    private val mutableErrorMessage = MutableStateFlow<String?>(null)

    /** The message of the last failed fetch; null after a fetch succeeds or starts. */
    val errorMessageFlow: StateFlow<String?> = mutableErrorMessage.asStateFlow()

    /**
     * Assigned in init once flightDataManager exists, and rebuilt through createCalendarState
     * whenever the params or the date change.
     */
    private val mutableCalendarState: MutableStateFlow<CalendarState>

    val calendarStateFlow: StateFlow<CalendarState>

    /**
     * Day prices for the calendar, replaced wholesale by each emission of mileCalendarPriceCase;
     * stays empty on the return leg because loadCalendarPrices returns early there.
     */
    private val calendarPrices = MutableStateFlow<Map<String, DayInfo>>(emptyMap())

    /** The sorted and filtered result of the current key; null until one has been fetched. */
    val flightResultFlow: StateFlow<FlightResult?> =
        combine(resultKey.filterNotNull(), sortOptionState, filterOptionState) { key, sort, filter ->
            ObserveMileFlightCase.Params(key, sort, filter)
        }.flatMapLatest { params ->
            observeMileFlightCase(params)
            // The case is invoked with the new params and its flow is then read. flatMapLatest
            // drops the previous flow each time the key, sort or filter changes, so only the
            // latest query feeds the state.
            observeMileFlightCase.flow
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Promotion tag config read from the CMS under HQPromotion; it starts as an empty list until
     * updateFlightTagConfig has fetched it, and every later update rebuilds the rows.
     */
    private val flightTagInfos: StateFlow<List<CmsInfo>> = cmsManager.configFlow("HQPromotion")
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The list rows: one per itinerary of the current result. */
    val flightItemsFlow: StateFlow<List<FlightUiModel>> =
        combine(flightResultFlow, flightTagInfos) { result, cmsInfos ->
            result?.airItineraries.orEmpty().map {
                // Rebuilt whenever the result or the tag config changes; a null result gives an
                // empty list.
                mileFlightItemCase.createFlightUiModel(it, false, cmsInfos)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Airline code to airline name over the current result, in the configured airline order; the
     * return-leg toolbar offers these as a filter.
     */
    val airlineOptionsFlow: StateFlow<Map<String, String>> =
        combine(flightResultFlow, airlineSortConfigCase()) { result, sortConfig ->
            val airlines = LinkedHashMap<String, String>()
            // Walks every node of every segment so that airlines of connecting flights are listed
            // too; the LinkedHashMap keeps first-seen order.
            result?.airItineraries.orEmpty().forEach { itinerary ->
                itinerary.flightSegs.forEach { seg ->
                    seg.flightNodes.forEach { node ->
                        val code = node.plane?.airline
                        // Blank codes are skipped, and the first name seen for a code wins over
                        // later ones.
                        if (!code.isNullOrBlank() && code !in airlines) {
                            // Falls back to the code itself when the node has no airline name.
                            airlines[code] = node.plane?.airlineName ?: code
                        }
                    }
                }
            }
            // The first element of the sort config is the airline order. Codes not found in it get
            // Int.MAX_VALUE and move to the end, and because sortedBy is stable they keep
            // first-seen order. Example: an order of [CA, MU] with airlines found as MU, HU, CA
            // gives CA, MU, HU.
            val order = sortConfig.first
            airlines.entries
                .sortedBy { order.indexOf(it.key).let { index -> if (index < 0) Int.MAX_VALUE else index } }
                .associateTo(LinkedHashMap()) { it.key to it.value }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyMap())

    /**
     * Assigned in init because its route title needs flightDataManager; the route info is rebuilt
     * only in setSearchParams.
     */
    private val mutableMileFlightState: MutableStateFlow<MileFlightState>

    /** Route title, sort and filter of the screen. */
    val mileFlightStateFlow: StateFlow<MileFlightState>

    /** Navigation the screen carries out and then dispatches back. */
    val actionFlow: Flow<FlightAction> = delegate.getLoadingState().filterNotNull()

    /**
     * The running fetch, kept so that refreshFlights can cancel it before it starts another.
     */
    private var fetchJob: Job? = null

    /**
     * The running calendar-price collection, cancelled before each reload.
     */
    private var calendarPriceJob: Job? = null

    init {
        // A whole FlightData from the saved state takes precedence. Otherwise one is built from
        // the bare search params, with its trip type copied from them; a missing key leaves both
        // null.
        val flightData = savedStateHandle.get<FlightData>("extra_key_flight_data") ?: FlightData().apply {
            primaryData = savedStateHandle.get<SearchFlightParams>(KEY_PARAM)
            tripType = (primaryData as? SearchFlightParams)?.tripType
        }
        flightDataManager = FlightDataManger(flightData)
        // The chosen outbound ticket becomes the first book info, which buildBackRequest reads on
        // the return leg.
        savedStateHandle.get<MileBookTicketInfo>(KEY_TYPE_GO_TICKET)?.let { flightDataManager.addBookInfo(it) }

        mutableCalendarState = MutableStateFlow(createCalendarState())
        calendarStateFlow = mutableCalendarState.asStateFlow()
        mutableMileFlightState = MutableStateFlow(
            MileFlightState(
                routeInfo = buildRouteTitle(),
                sortOption = sortOptionState.value,
                filterOption = filterOptionState.value,
            )
        )
        mileFlightStateFlow = mutableMileFlightState.asStateFlow()

        // Starts the shared delegate in this scope before the user observation and the first
        // fetch.
        delegate.initialize(viewModelScope)
        // Keeps the sort and filter in MileFlightState in step with the option flows; the first
        // combined emission repeats the values set at construction.
        viewModelScope.launch {
            combine(sortOptionState, filterOptionState) { sort, filter -> sort to filter }
                .collect { (sort, filter) ->
                    mutableMileFlightState.value =
                        mutableMileFlightState.value.copy(sortOption = sort, filterOption = filter)
                }
        }
        observeUser(Unit)
        // A no-op on the return leg, where canSelectDate is false.
        loadCalendarPrices()
        // Runs the first fetch, which also starts the tag config fetch.
        refreshFlights()
    }

    fun flightDataManager(): FlightDataManger = flightDataManager

    /**
     * Assumes primaryData holds a SearchFlightParams and fails otherwise, unlike searchParams2,
     * which gives null.
     */
    fun searchParams(): SearchFlightParams = flightDataManager.flightData.primaryData as SearchFlightParams

    /** True on the outbound leg; the return leg is searched from the chosen outbound ticket. */
    fun isGoTrip(): Boolean = savedStateHandle.get<Boolean>(KEY_TYPE_GO) ?: true

    /** Only the outbound leg can move its date; the return date is part of the search. */
    fun canSelectDate(): Boolean = isGoTrip()

    fun isSingleTrip(): Boolean = !searchParams().tripType.isAnyRoundTrip()

    fun isCashTicket(): Boolean = !searchParams().isMile

    fun updateSortOption(option: SortOption) {
        sortOptionState.value = option
    }

    fun updateFilterOption(option: FilterOption) {
        filterOptionState.value = option
    }

    /** Fetches the leg this screen shows again, cancelling a fetch still running. */
    fun refreshFlights() {
        // Reads primaryData directly, since the params may have been replaced by setSearchParams.
        val params = flightDataManager.flightData.primaryData as? SearchFlightParams
        if (params == null || params.segments.isEmpty()) {
            // A fixed message is shown and no fetch starts when there are no params or no
            // segments.
            mutableErrorMessage.value = "查询参数错误"
            return
        }
        // Cancelling ends the old collection, whose onCompletion clears the loading progress.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            if (isGoTrip()) {
                val request = buildGoRequest(params)
                val key = fetchMileFlightCase.buildRequestKey(request)
                collectFlightResult(key, fetchMileFlightCase.queryFlightFlow(request, key))
            } else {
                // With no outbound ticket the launch ends here, and neither a loading state nor an
                // error is published.
                val request = buildBackRequest(params) ?: return@launch
                val key = fetchMileBackFlightCase.buildRequestKey(request)
                collectFlightResult(key, fetchMileBackFlightCase.queryFlightBackFlow(request, key))
            }
        }
        // The tag config is fetched again on every refresh, independently of the flight fetch.
        updateFlightTagConfig()
    }

    /** Starts the fetch of the flight tag config (HQPromotion), which the rows read through flightTagInfos. */
    private fun updateFlightTagConfig() {
        // The empty collect only drives the fetch to its end; its values reach the rows through
        // the configFlow behind flightTagInfos.
        viewModelScope.launch { cmsManager.fetchConfig("HQPromotion").collect() }
    }

    fun updateUserInfo() {
        viewModelScope.launch {
            // Suspends until the update finishes; the result is not used here.
            updateUser.executeAndAwait(UpdateUserCase.Params())
        }
    }

    override fun getFlightState(): StateFlow<CalendarState> = calendarStateFlow

    /**
     * Exposes the calendar day prices gathered by loadCalendarPrices.
     */
    override fun getSortState(): StateFlow<Map<String, DayInfo>> = calendarPrices

    override fun setSelectedDate(startDate: LocalDate, endDate: LocalDate?) {
        // Ignored on the return leg, whose date belongs to the search.
        if (!canSelectDate()) return
        val params = searchParams()
        // Changes the params object in place and then saves it back, so the new dates outlive a
        // recreated process. Calendar prices are not reloaded, since they depend only on the route
        // and the first cabin.
        params.setDepLocalDate(startDate)
        params.setReturnLocalDate(endDate)
        savedStateHandle[KEY_PARAM] = params
        mutableCalendarState.value = createCalendarState()
        refreshFlights()
    }

    override fun setSearchParams(params: SearchFlightParams) {
        // Replaces the params and trip type, then rebuilds everything derived from them: saved
        // state, calendar, route title, calendar prices and the results.
        flightDataManager.flightData.primaryData = params
        flightDataManager.flightData.tripType = params.tripType
        savedStateHandle[KEY_PARAM] = params
        mutableCalendarState.value = createCalendarState()
        mutableMileFlightState.value = mutableMileFlightState.value.copy(routeInfo = buildRouteTitle())
        loadCalendarPrices()
        refreshFlights()
    }

    override val searchParams2: SearchFlightParams?
        get() = flightDataManager.flightData.primaryData as? SearchFlightParams

    /**
     * Reports the outbound leg, the same value as isGoTrip.
     */
    override fun isSearching(): Boolean = isGoTrip()

    private suspend fun collectFlightResult(key: String, results: Flow<Result<FlightResult>>) {
        // onCompletion also runs when the fetch is cancelled or fails, so the progress never stays
        // stuck.
        results.onCompletion { mutableLoadingFlow.value = null }.collect { result ->
            when (result) {
                is Result.Loading -> {
                    // A new attempt clears the old error before the progress is shown.
                    mutableErrorMessage.value = null
                    mutableLoadingFlow.value = LOADING_PROGRESS
                }

                is Result.Success -> {
                    // The data is saved before the key is published, so the observer of the new
                    // key finds it.
                    mileFlightViewData.save(key, result.data)
                    resultKey.value = key
                    mutableLoadingFlow.value = null
                }

                is Result.Error -> {
                    // A failed search shows no stale list under the hint.
                    mileFlightViewData.save(key, null)
                    // Publishing the key after saving null clears the rows for this key.
                    resultKey.value = key
                    // errorMassage is preferred, then the prompt text.
                    mutableErrorMessage.value = result.errorMassage ?: result.promptMessage?.messageText ?: ""
                    mutableLoadingFlow.value = null
                }
            }
        }
    }

    private fun buildGoRequest(params: SearchFlightParams): FlightExchangeRequest {
        // Both dates use the ISO date format.
        val depDate = params.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        // A return date goes with the request only on round trips.
        val nextDate = if (params.tripType.isAnyRoundTrip()) {
            params.returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat)
        } else {
            null
        }
        // The trip type goes as its code, cabins as their codes, and passenger counts as strings.
        return FlightExchangeRequest(
            tripType = TripTypeMapper.typeToCode(params.tripType),
            cabins = params.cabinClasses.map { it.code },
            orgCode = params.orgCode,
            dstCode = params.dstCode,
            depDate = depDate,
            nextDate = nextDate,
            adultCount = params.adultNum.toString(),
            childCount = params.childNum.toString(),
        )
    }

    /** Null when no outbound ticket has been chosen, so there is nothing to search from. */
    private fun buildBackRequest(params: SearchFlightParams): FlightExchangeBackRequest? {
        // The return search goes on from the outbound ticket's shopping key and price point.
        val goTicket = flightDataManager.bookInfos.firstOrNull() ?: return null
        val item = goTicket.flightPriceItem
        return FlightExchangeBackRequest(
            cabins = params.cabinClasses.map { it.code },
            shoppingKey = item.airItinerary.shoppingKey,
            pricePointKey = item.pricePoint.pricePointKey,
            adultCount = params.adultNum.toString(),
            childCount = params.childNum.toString(),
            rtExchangeDate = params.returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat),
            goFlightShopCabins = item.pricePoint.cabins?.let { listOf(it) },
        )
    }

    /**
     * Falls back to CalendarState.DEFAULT when primaryData holds no SearchFlightParams.
     */
    private fun createCalendarState(): CalendarState {
        val params = flightDataManager.flightData.primaryData as? SearchFlightParams
            ?: return CalendarState.DEFAULT
        val isGo = isGoTrip()
        val returnDate = params.returnLocalDate
        // The outbound leg of a round trip may not move past the return date; the return leg
        // shows its date alone.
        val selectedDate = if (isGo) params.depLocalDate else returnDate ?: params.depLocalDate
        // Example: an outbound round trip leaving on the 5th and returning on the 10th caps the
        // range at the 10th; a one-way trip allows a year ahead; the return leg ends at its
        // selected date. The range always starts today.
        val maxDate = when {
            !isGo -> selectedDate
            params.tripType.isAnyRoundTrip() && returnDate != null -> returnDate
            else -> oneYearAhead()
        }
        return CalendarState(
            tripType = params.tripType,
            isCash = false,
            isRoundTripBack = !isGo,
            isShowPrice = isGo,
            isInternational = params.isInternationalFlight(),
            selectedDate = selectedDate,
            minDate = LocalDate.now(),
            maxDate = maxDate,
            isSingleDate = !isGo,
        )
    }

    /**
     * The outbound or the return title is built from the same FlightDataManger.
     */
    private fun buildRouteTitle() = if (isGoTrip()) {
        mileFlightTitleCase.buildToTitle(flightDataManager, false)
    } else {
        mileFlightTitleCase.buildBackTitle(flightDataManager, false)
    }

    private fun loadCalendarPrices() {
        // Prices are loaded only on the outbound leg, for the route and the first cabin class, and
        // only when both exist.
        if (!canSelectDate()) return
        val params = flightDataManager.flightData.primaryData as? SearchFlightParams ?: return
        val cabinClass = params.cabinClasses.firstOrNull() ?: return
        // Cancelling first stops an older route's prices from overwriting the new ones.
        calendarPriceJob?.cancel()
        calendarPriceJob = viewModelScope.launch {
            mileCalendarPriceCase(params.orgCode, params.dstCode, cabinClass).collect {
                calendarPrices.value = it
            }
        }
    }

    companion object {
        /**
         * Saved-state keys this screen reads; KEY_PARAM is also written back whenever the params
         * change.
         */
        const val KEY_PARAM = "extra_input_key_paraminfo"
        const val KEY_TYPE_GO = "QueryResultActivityV2_KEY_TYPE_GO"
        const val KEY_TYPE_GO_TICKET = "QueryResultActivityV2_KEY_TYPE_GO_TICKET"

        /**
         * The fixed progress value published on each Loading result.
         */
        private const val LOADING_PROGRESS = 60
    }
}

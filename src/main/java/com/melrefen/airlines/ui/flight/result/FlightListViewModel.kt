/*
 * Drives the flight result list: it turns the held search parameters into a query for the current
 * trip type (one way or round-trip go, round-trip back, each multi-trip leg) and, on a domestic
 * one-way search, for the selected HNA or OTA source tab. It launches the fetch use cases and
 * merges their results, loading counters, errors, nearby-airport flights, CMS tips and calendar
 * prices into StateFlows the screen observes. State kept per tab lives in paired HNA and OTA
 * flows, and `selectedTab` reduces each pair to one value. When the data manager is ready, the
 * init block starts collectors for search params, sort and filter changes, results,
 * wireless-service params and calendar requests. refresh() builds and sends the request for the
 * trip type, then refreshes calendar prices and CMS configs.
 */
package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.MultiTripSeg
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForHna
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.api.model.flight.AirNet
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStarted
import com.melrefen.airlines.base.InvokeStatus
import com.melrefen.airlines.base.InvokeSuccess
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.oneYearAhead
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.cache.CacheManager
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.CommonHandleError
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.common.utils.FlightUtils
import com.melrefen.airlines.data.exception.needsHandling
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import com.melrefen.airlines.data.model.flight.SearchFlightSegment
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import com.melrefen.airlines.data.model.flight.key
import com.melrefen.airlines.data.model.flight.lowestPriceWithFilter
import com.melrefen.airlines.data.model.flight.passengerQueryProfile
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isMultiTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.model.isRoundTripGo
import com.melrefen.airlines.data.repo.flight.FlightFilter
import com.melrefen.airlines.data.repo.flight.FlightSorter
import com.melrefen.airlines.data.repo.flight.filterAndSortFlightList
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
import com.melrefen.airlines.domain.calendar.ObservePlusCalendarCase
import com.melrefen.airlines.domain.calendar.PlusCalendarCmsConfig
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.domain.config.MemberAdCase
import com.melrefen.airlines.domain.flight.ActivityListTipsConfigCase
import com.melrefen.airlines.domain.flight.AirlineSortConfigCase
import com.melrefen.airlines.domain.flight.FetchBackFlightCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.domain.flight.FetchFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.FetchMultiFlightCase
import com.melrefen.airlines.domain.flight.FetchMultiNextFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightCase
import com.melrefen.airlines.domain.flight.FetchNearbyFlightListCase
import com.melrefen.airlines.domain.flight.FlightItemCase
import com.melrefen.airlines.domain.flight.FlightRobTicketTipsCase
import com.melrefen.airlines.domain.flight.FlightTitleCase
import com.melrefen.airlines.domain.flight.ObserveCombineGoFlightStateCase
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableActivityCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.ObserveGoFlightProgressCase
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.NetThrowable
import com.zalnolia.hnairlib.utils.combine
import com.zalnolia.hnairlib.utils.combineTransform
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate


/**
 * Members of FlightListViewModelDelegate that this class does not override are forwarded to
 * `delegate` by Kotlin class delegation; the filter, sort, top tip, loading and action state are
 * read from it.
 */
@HiltViewModel
class FlightListViewModel @Inject constructor(
    @param:ApplicationContext val context: Context,
    val savedStateHandle: SavedStateHandle,
    val flightDataManager: FlightDataManger,
    memberAdCase: MemberAdCase,
    flightTitleCase: FlightTitleCase,
    val observeFlightCase: ObserveFlightCase,
    val fetchFirstFlightCase: FetchFirstFlightCase,
    val fetchBackFlight: FetchBackFlightCase,
    val fetchMultiFlightCase: FetchMultiFlightCase,
    private val fetchMultiNextFlightCase: FetchMultiNextFlightCase,
    val fetchNearbyFlightCase: FetchNearbyFlightCase,
    val fetchNearbyFlightList: FetchNearbyFlightListCase,
    val calendarPriceCase: CalendarPriceCase,
    val calendarBackPriceCase: CalendarBackPriceCase,
    val cmsManager: CmsManager,
    val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
    private val flightTagConfig: FlightTagConfigCase,
    private val fetchBrandPlusAdConfigCase: FetchBrandPlusAdConfigCase,
    val flightItemCase: FlightItemCase,
    private val combineGoFlightProvider: Provider<ObserveCombineGoFlightStateCase>,
    private val goFlightProgressProvider: Provider<ObserveGoFlightProgressCase>,
    private val updateAvailableCoupons: UpdateAvailableCouponsCase,
    private val updateAvailableActivitiesCase: UpdateAvailableActivitiesCase,
    private val observeMaxAvailableCoupon: ObserveFlightMaxAvailableCouponCase,
    private val observeFlightMaxAvailableActivityCase: ObserveFlightMaxAvailableActivityCase,
    private val delegate: DefaultFlightListViewModelDelegate,
    private val getCouponHelpTipCase: GetCouponHelpTipCase,
    private val activityListTipsConfig: ActivityListTipsConfigCase,
    private val flightRobTicketTipsCase: FlightRobTicketTipsCase,
    private val airlineSortConfig: AirlineSortConfigCase,
    private val observeIsPlus666UserCase: ObserveIsPlus666UserCase,
    private val selectedPreviousFlightMapper: SelectedPreviousFlightMapper,
    private val userManager: UserManager,
) : BaseViewModel(), FlightSearchManager, FlightListViewModelDelegate by delegate {

    // Can emit null; the init collector drops nulls with filterNotNull before searching.
    private val searchState = flightDataManager.searchParamsFlow()

    // Defaults to true when the screen was started without this key.
    private val isSearchNearby = savedStateHandle.get<Boolean>("extra_key_search_nearby") ?: true
    // The nearby rows' click handlers below open new searches with true under this same key. It
    // feeds calendarRestricted and, in init, the data manager's nearby flag.
    private val isFromNearby = savedStateHandle.get<Boolean>("extra_key_from_nearby") ?: false
    // Starts on HNA. selectTab, restoreInitialSourceTab and resetSourceTabs change it; while
    // source tabs are off, currentSourceTab() ignores it and answers HNA.
    private val selectedTab = MutableStateFlow(FlightSourceTab.HNA)
    // DEFAULT until resetSourceTabs runs; with tabs on it becomes a state holding true and the
    // selected tab.
    private val sourceTabsStateFlow = MutableStateFlow(FlightSourceTabsState.DEFAULT)
    val sourceTabsState = sourceTabsStateFlow.asStateFlow()
    val bookingTabsState: StateFlow<FlightBookingTabsState> = delegate.getTopTipState()
    // The ad is emitted again each time getResults() emits, though the result value is ignored;
    // distinctUntilChanged then drops repeats equal to the last ad.
    private val memberAd = combine(memberAdCase.flow, getResults()) { ad, _ -> ad }.distinctUntilChanged()
    // The ad of the selected booking tab, shown in the list's member ad view.
    val memberAdState = combine(memberAd, bookingTabsState) { ad, tabs -> memberAd(ad, tabs) }
    // Holds the last go request built for each source tab.
    private val requestsByTab = mutableMapOf<FlightSourceTab, QueryFlightRequest>()
    // These four lazies call the provider only on first access; the OTA pair is reached through
    // combineGoFlightStateCase and observeGoFlightProgressCase.
    private val hnaObserveCombineGoFlightState by lazy { combineGoFlightProvider.get() }
    private val otaObserveCombineGoFlightState by lazy { combineGoFlightProvider.get() }
    private val hnaObserveGoFlightProgress by lazy { goFlightProgressProvider.get() }
    private val otaObserveGoFlightProgress by lazy { goFlightProgressProvider.get() }

    // Shared counter for back-leg, multi-trip and nearby fetches; in loadingState it forces
    // loading on whatever tab is selected.
    private val loadingCounter = ObservableLoadingCounter()
    // Per-tab counters raised while a go fetch or the go calendar fetch is running; loadingState
    // only counts them while there is no result yet.
    private val hnaLoadingCounter = ObservableLoadingCounter()
    private val otaLoadingCounter = ObservableLoadingCounter()
    private val hnaBlockLoadingCounter = ObservableLoadingCounter()
    private val otaBlockLoadingCounter = ObservableLoadingCounter()

    // Each pair of per-tab flows below is reduced to the value of the selected source tab.
    private val loadingBlockState = combine(
        selectedTab,
        hnaBlockLoadingCounter.observable,
        otaBlockLoadingCounter.observable
    ) { tab, hnaLoading, otaLoading ->
        if (tab == FlightSourceTab.HNA) hnaLoading else otaLoading
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // Set by fetchGoFlightList when a fetch fails but the list still holds flights; cleared when
    // the tab's next fetch reports Loading.
    private val hnaTopTip = MutableStateFlow<String?>(null)
    private val otaTopTip = MutableStateFlow<String?>(null)
    // Gives the getter its own JVM name, since a getter named getTopTipState would clash with the
    // delegated getTopTipState() function.
    @get:JvmName("topTipStateValue")
    val topTipState = combine(selectedTab, hnaTopTip, otaTopTip) { tab, hnaTip, otaTip ->
        if (tab == FlightSourceTab.HNA) hnaTip else otaTip
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Filled in init from each tab's go-flight progress case.
    private val hnaLoadingFlightProgress = MutableStateFlow<Int?>(null)
    private val otaLoadingFlightProgress = MutableStateFlow<Int?>(null)
    val loadingFlightProgress =
        combine(selectedTab, hnaLoadingFlightProgress, otaLoadingFlightProgress) { tab, hnaProgress, otaProgress ->
            if (tab == FlightSourceTab.HNA) hnaProgress else otaProgress
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Per-tab error rows. hnaLoadingError also receives the back-leg and multi-trip errors from
    // collectFlightListResult and the invalid-route error from init.
    private val hnaLoadingError = MutableStateFlow<FlightErrorState?>(null)
    private val otaLoadingError = MutableStateFlow<FlightErrorState?>(null)
    private val calendarPriceInput = MutableStateFlow<Map<String, DayInfo>>(emptyMap())
    private val calendarBackPriceInput = MutableStateFlow<Map<String, DayInfo>>(emptyMap())
    // In Map `+` the right-hand map wins on a shared key, so a departure price replaces a back
    // price for the same day: back {"d1": A} with dep {"d1": B} gives {"d1": B}.
    private val calendarPrices = combine(calendarBackPriceInput, calendarPriceInput) { back, dep -> back + dep }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    private val mutableCalendarState = MutableStateFlow(CalendarState.DEFAULT)
    val calendarState = mutableCalendarState.asStateFlow()
    // International nearby-flight rows from fetchIntlNearbyFlightList; emptied when each fetch
    // starts and when it fails.
    private val nearbyFlights = MutableStateFlow<List<Any>>(emptyList())
    // Domestic nearby groups; set to null at the start of each domestic nearby fetch, which also
    // empties the selected-group rows.
    private val nearbyFlightResult = MutableStateFlow<FlightSearchResult?>(null)
    private val selectedNearbyFlightGroupKey = MutableStateFlow<String?>(null)
    private val nearbyFlightTabsState = combine(nearbyFlightResult, selectedNearbyFlightGroupKey) { result, groupKey ->
        NearbyFlightTabsState(result, groupKey)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NearbyFlightTabsState.empty())
    // The last request handed to setTabRequest with its tab. refreshFlightList resubmits it, and
    // does nothing while it is still null.
    private val goFlightFilterState = MutableStateFlow<TabRequestParams?>(null)
    private val mutableFooterState = MutableStateFlow<Any?>(null)
    // Records the last params sent to the go or back calendar-price fetch.
    private val calendarPriceRequests = MutableStateFlow<Any?>(null)

    /** A search is held for this screen, so its calendar and prices can be refreshed. */
    private fun shouldRefreshSearch(): Boolean = flightDataManager.isReady
    // The init collector keeps this subscribed once the data manager is ready. Other code reads
    // `.value`, which holds the last result shared: null before the first result arrives.
    private val flightResult: StateFlow<FlightSearchResult?> = MemberConfigFlow(observeFlightCase.flow, this)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    private val flightGroups = flightResult.map { it?.flightGroups }

    private val flightTags = flightTagConfig.getHqPromotionFlow()
    private val brandPlusAdConfig: Flow<List<CmsInfo>> by lazy { fetchBrandPlusAdConfigCase.observeConfig() }
    private val airlineSortConfigs = airlineSortConfig()
    // The first CMS entry under "tips2", or null when that config is empty; when present it
    // becomes the first row of flightListState.
    private val listTip = cmsManager.configFlow("tips2").map { it.firstOrNull() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    // Rows for the selected nearby group: the tabs header, then the group's itineraries after
    // filter and sort, then an empty-state row when none is left (only under a non-default filter)
    // or a "search nearby" row for the group's route. No group matching the key gives an empty
    // list.
    private val selectedNearbyFlightGroupList = combine(
        nearbyFlightResult,
        selectedNearbyFlightGroupKey,
        filterState,
        sortOptionState,
        nearbyFlightTabsState,
        observeIsPlus666UserCase.flow
    ) { result, groupKey, filterOption, sortOption, tabsState, isPlus666 ->
        val list = ArrayList<Any>()
        val group = result?.flightGroups?.firstOrNull { it.key == groupKey }
        if (group != null) {
            val itineraries = filterAndSortFlightList(group.airItineraries, flightFilter, flightSorter, filterOption, sortOption)
            val tripType = flightDataManager.getTripType()
            // Rows are built on Dispatchers.Default so that building them does not block the main
            // thread.
            val flightItemList = withContext(Dispatchers.Default) {
                nearbyFlightItemList(result, tripType, itineraries, isPlus666)
            }
            list.add(tabsState)
            list.addAll(flightItemList)
            if (flightItemList.isEmpty()) {
                createEmptyState(itineraries)?.let { list.add(it) }
            } else {
                list.add(
                    SearchNearbyFlight(
                        group.orgCode,
                        group.orgName,
                        group.dstCode,
                        group.dstName,
                        group.orgDate.let { java.time.LocalDate.of(it.year, it.monthValue, it.dayOfMonth) },
                    )
                )
            }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // `&&` binds before `||`, so the shared counter always shows loading, while a tab counter does
    // so only before a result exists. Example: shared 0, no result, HNA tab with hnaLoading true
    // gives true; once a result arrives it gives false.
    private val loadingState = combine(
        selectedTab,
        hnaLoadingCounter.observable,
        otaLoadingCounter.observable,
        flightResult.map { it == null },
        loadingCounter.observable
    ) { tab, hnaLoading, otaLoading, noResult, loading ->
        loading || noResult && (if (tab == FlightSourceTab.HNA) hnaLoading else otaLoading)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // The filter value is ignored; combining with it only makes the nearby rows re-emit after a
    // filter change.
    private val intlNearbyFlights = combine(filterState, nearbyFlights) { _, flights -> flights }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    // International nearby rows come first, then the rows of the selected domestic group.
    private val nearbyFlightState = combine(intlNearbyFlights, selectedNearbyFlightGroupList) { intl, selected ->
        intl + selected
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    private val maxAvailableCoupons = observeMaxAvailableCoupon.flow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())
    private val maxAvailableActivities = observeFlightMaxAvailableActivityCase.flow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    // A null result gives an empty list. Otherwise rows are built off the main thread; when none
    // are built, a single filter-reset empty-state row is emitted if the filter is not default,
    // else the empty list.
    private val flightListShowState = combineTransform(
        flightResult,
        flightTags,
        brandPlusAdConfig,
        observeFlightWirelessServiceCase.flow,
        maxAvailableCoupons,
        maxAvailableActivities,
        activityListTipsConfig.flow,
        flightRobTicketTipsCase.flow,
        observeIsPlus666UserCase.flow
    ) { result, tags, brandPlusAds, wirelessServices, coupons, activities, activityTip, robTicketTip, isPlus666 ->
        if (result == null) {
            emit(emptyList<Any>())
            return@combineTransform
        }
        val tripType = flightDataManager.getTripType()
        val flightItemList = withContext(Dispatchers.Default) {
            flightItemList(
                result,
                tripType,
                tags,
                brandPlusAds,
                wirelessServices,
                coupons,
                activities,
                activityTip,
                robTicketTip,
                isPlus666
            )
        }
        if (flightItemList.isNotEmpty()) {
            emit(flightItemList)
        } else {
            val emptyState = createEmptyState()
            if (emptyState != null) {
                emit(listOf<Any>(emptyState))
            } else {
                emit(flightItemList)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // Reduces the per-tab errors to the selected tab's error.
    private val loadingError = combine(
        selectedTab,
        hnaLoadingError.asStateFlow(),
        otaLoadingError.asStateFlow()
    ) { tab, hnaError, otaError ->
        if (tab == FlightSourceTab.HNA) hnaError else otaError
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // The error is hidden while the shared loader is counting or while a domestic nearby result is
    // held, so the nearby rows replace the error row.
    private val loadingErrorState = combine(
        loadingError,
        loadingCounter.observable,
        nearbyFlightResult.map { it != null }
    ) { error, loading, hasNearbyResult ->
        if (loading || hasNearbyResult) null else error
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // Row order: CMS tip, then either the error row or the flight rows, then nearby rows.
    // selectedTab is combined only so that a tab switch re-emits the list.
    val flightListState: StateFlow<List<Any>> = combine(
        flightListShowState,
        loadingErrorState,
        nearbyFlightState,
        selectedTab,
        listTip
    ) { items, error, nearby, _, tip ->
        buildList<Any> {
            tip?.let { add(it) }
            if (error != null) add(error) else addAll(items)
            addAll(nearby)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    // The main result is preferred; the nearby result only supplies airlines while there is no
    // main result.
    private val anyFlightResult = combine(flightResult, nearbyFlightResult, selectedTab) { result, nearbyResult, _ ->
        (result ?: nearbyResult)?.airlines().orEmpty()
    }

    // Maps airline names to codes, one entry per airline, ordered by the configured airline sort.
    val airlineMapState = combine(anyFlightResult, airlineSortConfigs) {
            // Entries are taken in their order in the result and kept once per code. If two codes
            // share one name, the map keeps one entry in the earlier position, holding whichever
            // code comes later in the sorted list.
            airlines: List<Triple<String, String, Boolean>>, sortConfig: Pair<List<String>, String> ->
        val sortedCodes = sortConfig.first
        airlines.map { Pair(it.first, it.second) }
            .distinctBy { it.first }
            .sortedWith { first, second -> AirlineSortComparator(sortedCodes, this@FlightListViewModel).invoke(first, second) }
            .associateTo(LinkedHashMap()) { it.second to it.first }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LinkedHashMap<String, String>())

    // The title follows the search; the airline map only re-triggers it when a result arrives.
    val state = combine(
        sortOptionState,
        filterState,
        airlineMapState,
    ) { sortOption, filterOption, _ ->
        FlightState(
            title = flightTitleCase.buildTitle(flightDataManager),
            sort = sortOption,
            filterOption = filterOption,
            isInternational = flightDataManager.isInternational,
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FlightState.defaultState)

    // "trip_index" defaults to 0, which gives no banners. Eagerly starts collecting at
    // construction. Legs for which createState returns null are dropped, so the list can be
    // shorter than tripIndex.
    private val selectedPreviousFlights = savedStateHandle.getStateFlow("trip_index", 0)
        .map { tripIndex ->
            // One banner per leg already booked before this one.
            flightDataManager.allBookTicketInfos.take(tripIndex).mapIndexedNotNull { legIndex, info ->
                selectedPreviousFlightMapper.createState(info, flightDataManager.searchParams, legIndex, tripType)
            }
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    companion object {
        private const val EXTRA_KEY_INITIAL_SOURCE_TAB = "extra_key_initial_source_tab"
    }

    // Returns the calendar state that buildCalendarState and the search flow maintain.
    override fun getFlightState(): StateFlow<CalendarState> = calendarState

    /** The FFL sale window is open when the current result says so for any itinerary. */
    private fun fetchSearchState(): Boolean =
        flightResult.value?.airItineraries.orEmpty().any { it.fflOpenTimeInRange == true }

    /**
     * While the "ffhy" zone is configured, an FFL fare outside its sale window does not count for
     * the lowest price.
     */
    private fun FlightItemCase.isHiddenByCms(itinerary: AirItinerary, zone: List<CmsInfo>): Boolean =
        zone.isNotEmpty() && itinerary.fflOpenTimeInRange == false

    /** Airline code, name and code-share flag of every flight node of the result. */
    private fun FlightSearchResult.airlines(): List<Triple<String, String, Boolean>> =
        airItineraries.flatMap { it.flightNodes }.mapNotNull { node ->
            node.plane?.let { Triple(it.airline, it.airlineName ?: it.airline, it.isCodeShare) }
        }

    /** Rows for the itineraries of a nearby-airport group, built like the main list's rows. */
    private fun nearbyFlightItemList(
        result: FlightSearchResult,
        tripType: TripType,
        itineraries: List<AirItinerary>,
        isPlus666: Boolean,
    ): List<FlightUiModel> = flightItemCase.buildFlightUiModels(
        result = result,
        tripType = tripType,
        airItineraries = itineraries,
        flightTagConfigs = emptyList(),
        itemCategoryConfigs = emptyList(),
        airNets = emptyMap(),
        isSelectPlus = isPlus666,
    )

    /** Rows of the main list with tags, ads, wireless services, coupons and activities applied. */
    private fun flightItemList(
        result: FlightSearchResult,
        tripType: TripType,
        tags: List<CmsInfo>,
        brandPlusAds: List<CmsInfo>,
        wirelessServices: Map<Pair<String, String>, AirNet>,
        coupons: Map<String, AvailableCoupon>,
        activities: Map<String, List<AvailableActivity>>,
        activityTip: CmsInfo?,
        robTicketTip: CmsInfo?,
        isPlus666: Boolean,
    ): List<FlightUiModel> = flightItemCase.buildFlightUiModels(
        result = result,
        tripType = tripType,
        airItineraries = result.airItineraries,
        flightTagConfigs = tags,
        itemCategoryConfigs = brandPlusAds,
        airNets = HashMap<Pair<String?, String?>, AirNet>(wirelessServices),
        coupons = coupons,
        activityMap = activities,
        activityTip = activityTip ?: robTicketTip,
        isSelectPlus = isPlus666,
    )

    /** The empty state for a list the filter emptied; null when the filter is not the cause. */
    private fun createEmptyState(itineraries: List<AirItinerary> = emptyList()): FlightEmptyState? =
        flightEmptyStateIfFilter(itineraries)

    // Returns the merged departure and back calendar price map.
    override fun getSortState(): StateFlow<Map<String, DayInfo>> = calendarPrices

    override fun getSelectedPreviousFlights(): StateFlow<List<SelectedPreviousFlightState>> = selectedPreviousFlights

    // Latest rob-ticket tip from initRobTicketTip; showRobUsageDialog does nothing while it is
    // null.
    var backCmsInfo: CmsInfo? = null

    // Latest coupon help tip from initCouponHelpTip; showCouponUsageDialog does nothing while it
    // is null.
    var goCmsInfo: CmsInfo? = null


    // Holds the latest multi-trip fetch; fetchMultiFlightList and fetchMultiNextFlightList each
    // cancel it before storing their own job.
    private var activityTipJob: Job? = null

    private var couponHelpTipJob: Job? = null


    // Evaluated once at construction: true when any leg was already booked. It hides the plus
    // calendar.
    private val canSwitchTab = flightDataManager.allBookTicketInfos.isNotEmpty()



    // The HNA tab's combine-state and progress cases, obtained on first use; the OTA tab uses the
    // separate instances declared above.
    private val combineGoFlightStateLazy = lazy { combineGoFlightProvider.get() }

    private val combineGoFlightState by combineGoFlightStateLazy



    private val goFlightProgressLazy = lazy { goFlightProgressProvider.get() }

    private val goFlightProgress by goFlightProgressLazy



    // Cleared by resetSearchState together with activityTipState.
    private val couponHelpTipState = MutableStateFlow<CmsInfo?>(null)

    private val activityTipState = MutableStateFlow<String?>(null)









    // The filter and sort the user chose; the delegate keeps them in saved state.
    @get:JvmName("filterStateValue")
    private val filterState: StateFlow<FilterOption>
        get() = delegate.getFilterState()

    private val sortOptionState: StateFlow<SortOption>
        get() = delegate.getSortOptionState()

    // Named sortStateValue because a getter named getSortState would clash with the getSortState()
    // override above.
    @get:JvmName("sortStateValue")
    private val sortState: StateFlow<SortOption>
        get() = sortOptionState






    //loading2
    val loadingCounter2: ObservableLoadingCounter =
        ObservableLoadingCounter()








    private val availableFilterState = MutableStateFlow(false)



    // Only the latest go calendar fetch may write prices; each new fetch cancels this job.
    private var calendarPriceJob: Job? = null

    // Shared by the domestic and international nearby fetches, so starting either cancels the
    // other; resetSearchState and choosing the OTA tab also cancel it.
    private var nearbyFlightJob: Job? = null

    val calendarStateFlow: MutableStateFlow<CalendarState>
        get() = mutableCalendarState

    private val _goFlightFilterState: MutableStateFlow<TabRequestParams?>
        get() = goFlightFilterState

    private val _activityTipState: MutableStateFlow<String?>
        get() = activityTipState



    /**
     * 从航班列表中找出最低价，生成对应日期的日历信息
     *
     * @param result 航班搜索结果
     * @return 最低价日期信息，无有效最低价返回 null
     */
    suspend fun resolveLowestPriceDay(result: FlightSearchResult): DayInfo? =
        withContext(Dispatchers.Default) {
            // collect() waits for the config fetch to finish, so the cache read on the next line
            // sees the refreshed "ffhy" entries.
            cmsManager.fetchConfig("ffhy").collect()
            val zone = cmsManager.getCmsCache("ffhy")
            // When this is true, no itinerary is filtered out, whatever the zone config says.
            val isFflTipOpen = fetchSearchState() || isFflSpecialZone(searchParams.specialZone)
            result.airItineraries
                .orEmpty()
                .filter { itinerary ->
                    isFflTipOpen || !flightItemCase.isHiddenByCms(
                        itinerary,
                        zone
                    )
                }
                .minByOrNull { itinerary ->
                    itinerary.lowestPriceWithFilter()?.toDoubleOrNull()
                        ?: Double.MAX_VALUE
                }
                ?.lowestPriceWithFilter()
                ?.takeIf { it.isNotBlank() }
                ?.let { price ->
                    DayInfo().apply {
                        // The day key is the calendar's selected date, not the itinerary's own
                        // departure date.
                        day = calendarStateFlow.value.selectedDate
                            .format(HnaDateTimeFormatter.compactDateFormat)
                        this.price = price
                    }
                }
        }


    override fun setSearchParams(params: SearchFlightParams) {
        val originSearchParams = flightDataManager.searchParams
        // The caller's params are used, but the searchKey always comes from the search params
        // already held. The search's trips are built again for them (a one-way search edited to a
        // round trip holds a go and a back trip).
        val newParams = params.copy(
            segments = params.segments,
            searchKey = originSearchParams.searchKey
        )
        flightDataManager.saveSearchParams(newParams)
        flightDataManager.updateSearchParams(newParams)
    }


    // Builds the go or back query for the current leg from searchParams and the calendar state.
    private fun buildQueryRequest(): QueryFlightRequest {
        val calendarState = calendarStateFlow.value
        // On the first leg the calendar's selected date and max date are written onto searchParams
        // before the dates below are read from it; a later leg's calendar holds that leg's own day.
        val search = searchParams.apply {
            // apply returns its receiver, so these setters change the search params object the
            // data manager holds, not a copy.
            if (selectedDayIndex == 0) {
                setDepLocalDate(calendarState.selectedDate)
                setReturnLocalDate(calendarState.maxDate)
            }
        }
        // The shown leg's route and day: a round trip's return leg asks its own route on the
        // return day, as one leg (one way), the go leg being chosen already.
        val leg = getFlightSegmentParams()

        val depDate = leg.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        // nextDate is sent only for round trips and is null otherwise.
        val retDate = if (tripType.isAnyRoundTrip()) {
            search.returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat)
        } else {
            null
        }
        val profile = search.passengerQueryProfile()

        // The request carries one adult and at most one child and one infant, set by the profile's
        // support flags rather than the search's own passenger counts.
        return QueryFlightRequest(
            cabins = search.cabinClasses.map { it.code },
            orgCode = leg.orgCode,
            dstCode = leg.dstCode,
            depDate = depDate,
            nextDate = retDate,
            adultCount = 1,
            childCount = if (profile.supportsChild) 1 else 0,
            infantCount = if (profile.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(if (tripType.isRoundTripBack()) TripType.ONE_WAY else search.tripType),
            type = "3",
            specialZone = search.specialZone
        )
    }


    val flightFilter: FlightFilter
        get() = delegate.getFlightFilter()


    /** 按 sourceTab 打标的查询请求 */
    fun buildRequestForTab(sourceTab: FlightSourceTab): QueryFlightRequest {
        val base = buildQueryRequest()
        return if (sourceTab == FlightSourceTab.HNA) {
            base.tagForHna()
        } else {
            base.tagForOta(false)
        }
    }


    // Clearing both inputs empties the merged calendarPrices map.
    suspend fun resetCalendarPrices() {
        calendarPriceInput.emit(emptyMap())
        calendarBackPriceInput.emit(emptyMap())
    }


    val dataManager: FlightDataManger
        get() = flightDataManager


    // The error row's route follows the trip type: org→dst for one way or go, reversed for the
    // back leg, and the selected segment for multi-trip. Any other trip type yields null, which
    // callers store as "no error".
    fun buildErrorState(message: PromptMessage): FlightErrorState? = when {
        tripType.isOneWayOrRoundTripGo() -> {
            val flightDataManager = flightDataManager
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                promptMessage = message,
                isIntl = hasFlightData(),
                isShowNearbyButton = message.throwable !is NetThrowable
                        && hasFlightData() && shouldShowPlusCalendar(),
            )
        }

        tripType.isRoundTripBack() -> {
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.dstCode,
                dstCode = searchParams.orgCode,
                promptMessage = message,
                isIntl = hasFlightData(),
            )
        }

        tripType.isMultiTrip() -> getSegmentAt(selectedDayIndex).let {
            FlightErrorState(
                orgCode = it.orgCode,
                dstCode = it.dstCode,
                promptMessage = message,
                isIntl = hasFlightData()
            )
        }

        else -> null
    }






    fun resetSearchState() {
        // Any in-flight nearby-flight load is cancelled along with clearing the coupon tip and
        // activity tip state. The tab request stays, so a later sort or filter resubmits it.
        nearbyFlightJob?.cancel()
        couponHelpTipState.value = null
        _activityTipState.value = null
    }


    // Each save reaches the sort and filter collector in init, which resubmits the tab request.
    fun resetSortAndFilter() {
        applySortOption(SortOption.DEFAULT_SORT)
        updateFilterOption(FilterOption.DEFAULT)
    }


    /**
     * 将 hnaFlag 保存到 CacheManager。
     * 仅在 tripType 是单程或往返去程时保存。
     */
    fun saveHnaFlagToCache(hnaFlag: Boolean) {
        if (tripType.isOneWayOrRoundTripGo()) {
            CacheManager.instance.putMemoryCache("300244", hnaFlag)
        }
    }


    // search() already runs refresh(). On the HNA tab, the call below then also starts the
    // nearby-flight fetch for the HNA request.
    fun handleRefreshFlag(isPageRefresh: Boolean) {
        if (isPageRefresh) {
            flightDataManager.isLoading = false
            search()
            if (currentSourceTab() == FlightSourceTab.HNA) {
                fetchFlightList(false, buildRequestForTab(FlightSourceTab.HNA))
            }
        }
    }


    fun buildMultiTripRequest(): MultiTripRequest {
        // Writes the calendar's selected date into the first held segment before all segments are
        // listed.
        getSegmentAt(0).depLocalDate = calendarStateFlow.value.selectedDate
        val searchParams = dataManager.searchParams
        return MultiTripRequest(
            cabins = searchParams.cabinClasses.map { it.code },
            segs = searchParams.segments.map {
                MultiTripSeg(
                    orgCode = it.orgCode,
                    dstCode = it.dstCode,
                    depDate = it.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
                )
            },
            adultCount = searchParams.passengerQueryProfile().adultCount,
            childCount = searchParams.passengerQueryProfile().childCount,
            infantCount = searchParams.passengerQueryProfile().infantCount,
        )

    }


    // Needs at least selectedDayIndex booked legs, each a BookTicketInfo. The shopping key comes
    // from leg 0; at index 2, the price point keys of legs 0 and 1 are sent.
    fun buildMultiTripNextRequest(): MultiTripNextRequest {
        val selectedDayIndex = selectedDayIndex
        val flightItems = dataManager.allBookTicketInfos
        val shoppingKey =
            (flightItems[0] as BookTicketInfo).shoppingKey
        val selectedPricePointKeys = (0 until selectedDayIndex).map {
            (flightItems[it] as BookTicketInfo).ticketInfo.pricePointKey
        }
        return MultiTripNextRequest(shoppingKey, selectedPricePointKeys)
    }


  // Nothing is fetched without a valid route and a held search. Multi-trip fetches nothing in
  // either branch, and neither does an international round-trip go leg.
  fun fetchCalendarPrices() {
    if (!hasValidSearchRoute() || !shouldRefreshSearch()) {
      return
    }

    if (hasFlightData()) {
      when {
        tripType.isRoundTripBack() -> {
          // 返回航班的日历价格
          fetchBackCalendarPrice()
        }

        tripType.isOneWay() -> {
          // 单程去程的价格
          val orgCode = searchParams.orgCode
          val dstCode = searchParams.dstCode
          // first() needs at least one cabin class in the search.
          val cabinClass = searchParams.cabinClasses.first()

          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams.specialZone,
            )
          )
        }
      }
    } else {
      // 无数据时的价格请求
      when {
        tripType.isRoundTripBack() -> {
          // 返回航班的价格 - 注意这里交换了 orgCode 和 dstCode
          val origenCode = searchParams.dstCode  // 原来的目的城市成为新的出发城市
          val destCode = searchParams.orgCode // 原来的出发城市成为新的目的城市
          // The back-leg price uses the cabin of the chosen go ticket and is skipped when no go
          // ticket is held.
          val cabinClass = flightDataManager.nearbyBookTicketInfo?.cabinClass
          cabinClass?.let {
            fetchGoCalendarPrice(
              CalendarPriceCase.Params(
                hasFlightData(),
                origenCode,
                destCode,
                cabinClass,
                searchParams.specialZone,
              )
            )
          }
        }

        tripType.isOneWayOrRoundTripGo() -> {
          // 单程或去程的价格
          val orgCode = searchParams.orgCode
          val dstCode = searchParams.dstCode
          val cabinClass =
            searchParams.cabinClasses.first()
          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams.specialZone,
            )
          )
        }
      }
    }
  }


  // True only on the first leg of a one-way or round-trip go search.
  override fun isSearching(): Boolean =
    selectedDayIndex == 0 && tripType.isOneWayOrRoundTripGo()


  // HNA gets its own combine-state instance; every other tab shares the OTA instance.
  fun FlightSourceTab.getCombineFlightStateCase(): ObserveCombineGoFlightStateCase {
    return when (this) {
      FlightSourceTab.HNA -> combineGoFlightState
      else -> combineGoFlightStateCase
    }
  }


  fun getObserveWirelessServiceCase(): ObserveFlightWirelessServiceCase = observeFlightWirelessServiceCase

  /** Fetches the wireless services of one day's flights (WirelessParamsCollector). */
  fun addRequest(params: FetchFlightWirelessServiceCase.Params) = fetchFlightWirelessService(params)

  // A failed wireless-service fetch is caught by runCatching and ignored here.
  fun fetchFlightWirelessService(params: FetchFlightWirelessServiceCase.Params) {
    viewModelScope.launch {
      runCatching {
        fetchFlightWirelessServiceCase.executeAndAwait(params)
      }
    }
  }


  fun refreshFlightList() {
    // Nothing happens until a tab request was set. The request is sent again with the current sort
    // and filter to the flight observer, then to that tab's combine and progress cases.
    goFlightFilterState.value?.also { requestParams ->
      observeFlightCase.submitParams(
        ObserveFlightCase.Params(
          request = requestParams.request,
          sort = sortState.value,
          filterOption = filterState.value
        )
      )
      requestParams.tab.getCombineFlightStateCase().submitParams(requestParams.request)
      requestParams.tab.getProgressCase().submitParams(requestParams.request)
    }
  }


  /**
   * Fetches the outbound calendar prices into the calendar; the HNA loader shows while the fetch
   * runs.
   */
  fun fetchGoCalendarPrice(params: CalendarPriceCase.Params) {
    // Cancelling first keeps an older fetch from overwriting newer prices. The finally block
    // returns the HNA counter to zero even when the job is cancelled.
    calendarPriceJob?.cancel()
    calendarPriceJob = viewModelScope.launch {
      calendarPriceRequests.emit(params)
      hnaLoadingCounter.addLoader()
      try {
        calendarPriceCase(params).collect { prices -> calendarPriceInput.value = prices }
      } finally {
        hnaLoadingCounter.removeLoader()
      }
    }
  }

  fun FlightSourceTab.getLoadingCounter(): ObservableLoadingCounter {
    return when (this) {
      FlightSourceTab.HNA -> hnaLoadingCounter
      else -> loadingCounter2
    }
  }


  // request is typed Any because refresh stores a QueryFlightRequest, a QueryBackFlightRequest, a
  // MultiTripRequest or a MultiTripNextRequest here.
  data class TabRequestParams(
    val tab: FlightSourceTab,
    val request: Any
  )



  fun FlightSourceTab.getFetchJob(): Job? {
    return when (this) {
      FlightSourceTab.HNA -> hnaFlightJob
      else -> otherFlightJob
    }
  }


  fun fetchGoFlightList(request: QueryFlightRequest, tab: FlightSourceTab) {
    // The previous job is read before setSearchJob stores the new one. The new coroutine then
    // cancels it and waits for it to end, so two fetches for one tab never collect at the same
    // time.
    val fetchJob = tab.getFetchJob()
    setSearchJob(tab, viewModelScope.launch {
      fetchJob?.cancelAndJoin()
      val counter = loadingCounterFor(tab)
      val params = FetchFirstFlightCase.Params(
        request = request,
        searchSource = searchParams.searchSource,
        queryMode = getQueryMode(tab),
      )
      fetchFirstFlightCase.fetchFirst(params)
        .onCompletion {
          // Only an abnormal completion decrements here; Error and Success balance the rest.
          if (it != null) counter.decrement()
        }
        .collect { value ->
          when (value) {
            is Result.Loading -> {
              // A new fetch clears the tab's old error and top tip. Loading adds one and Error or
              // Success removes it, for a net zero per fetch.
              counter.increment()
              resultStateFor(tab).value = null
              topTipFor(tab).value = null
            }
            is Result.Error -> {
              counter.decrement()
              // A cancellation gives a null error, which clears the error row or the tip.
              val error = value.throwable
                ?.takeIf { it !is CancellationException }
                ?.let {
                  buildErrorState(
                    PromptMessage.Builder().setMessageText(CommonHandleError().buildPromptMessage(it))
                      .setThrowable(it).build()
                  )
                }
              // As resultmile's FlightResultCollector does: while the list still holds flights the
              // error is the tab's top tip (a tap searches again); without flights, the error row.
              if (flightResult.value == null) resultStateFor(tab).value = error
              else topTipFor(tab).value = error?.promptMessage?.messageText
            }
            is Result.Success -> {
              counter.decrement()
              resultStateFor(tab).value = null
            }
          }
        }
    })
  }



  fun FlightSourceTab.getProgressCase(): ObserveGoFlightProgressCase {
    return when (this) {
      FlightSourceTab.HNA -> goFlightProgress
      else -> observeGoFlightProgressCase
    }
  }


  private var backFlightListJob: Job? = null

  // Back-leg results go through collectFlightListResult, so they use the shared counter and the
  // HNA error flow whichever tab is selected.
  fun fetchBackFlightList(request: QueryBackFlightRequest) {
    backFlightListJob?.cancel()
    backFlightListJob = viewModelScope.launch {
      collectFlightListResult(fetchBackFlight.invokeAsFlow(FetchBackFlightCase.Params(request)))
    }
  }


  // Without a valid route, never ready. International searches need a result; domestic ones count
  // as ready at once.
  fun isDataReady(): Boolean {
    if (!hasValidSearchRoute()) {
      return false
    }
    if (hasFlightData()) {
      return flightResult.value != null
    }
    return true
  }


  fun fetchDomesticNearbyFlightList(isDomestic: Boolean, request: QueryFlightRequest) {
    val currentJob = nearbyFlightJob
    currentJob?.cancel()
    nearbyFlightJob = viewModelScope.launch {
      // The finally block balances this increment on success, failure and cancellation.
      loadingCounter.increment()
      try {
        nearbyFlightResult.value = null
        val result = fetchNearbyFlightList.executeSync(request)
        nearbyFlightResult.value = result
        // An empty result leaves the selected group unchanged.
        result.flightGroups.firstOrNull()?.let { selectedNearbyFlightGroupKey.value = it.key }
      } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine still ends as cancelled instead of being
        // absorbed by the catch-all below.
        throw e
      } catch (e: Throwable) {
        // A failed nearby search leaves the list without nearby flights.
      } finally {
        loadingCounter.decrement()
      }
    }
  }


  fun refresh() {
    // The loading flag is cleared even when the route check below then returns.
    flightDataManager.isLoading = false
    if (!hasValidSearchRoute()) {
      return
    }
    when {
      tripType.isOneWayOrRoundTripGo() -> {
        val tab = currentSourceTab()
        // With tabs off, the tab is HNA and the request goes untagged. The request is stored so
        // that selectTab can skip a refetch when it is unchanged.
        val request = if (isSourceTabEnabled()) {
          buildRequestForTab(tab)
        } else {
          buildQueryRequest()
        }
        requestsByTab[tab] = request
        setTabRequest(request, tab)
        fetchGoFlightList(request, tab)
      }

      tripType.isRoundTripBack() -> {
        val request = buildBackFlightRequest()
        fetchBackFlightList(request)
        setTabRequest(request, FlightSourceTab.HNA)
      }

      tripType.isMultiTrip() -> {
        // Leg 0 sends the full multi-trip request; later legs send the next-leg request built from
        // the legs already booked.
        if (selectedDayIndex == 0) {
          val request = buildMultiTripRequest()
          fetchMultiFlightList(request)
          setTabRequest(request, FlightSourceTab.HNA)
        } else {
          val request = buildMultiTripNextRequest()
          fetchMultiNextFlightList(request)
          setTabRequest(request, FlightSourceTab.HNA)
        }
      }
    }
    // Calendar prices and CMS configs are refreshed after every trip type's fetch has started.
    fetchCalendarPrices()
    updateFlightTagConfig()
  }


  override val searchParams2: SearchFlightParams
    get() = flightDataManager.searchParams


  fun requestMaxAvailableCoupon(searchKey: String) {
    observeMaxAvailableCoupon.submitParams(
      params = ObserveFlightMaxAvailableCouponCase.Params(searchKey = searchKey)
    )
  }


  fun requestMaxAvailableActivity(key: String) {
    observeFlightMaxAvailableActivityCase.submitParams(
      params = ObserveFlightMaxAvailableActivityCase.Params(key)
    )
  }


  fun onClickFlightItem(item: FlightItem, cabinClass: CabinClass) {
    // A nearby itinerary starts a new search. Every segment takes the itinerary's route and its
    // first node's date, which must not be null. A new search key is used, and the flight is
    // selected under that key.
    val bundle = if (item.airItinerary.isNearbyFlight) {
      // 邻近航班：用该航班的出发/到达城市和日期生成新的搜索参数
      val params = flightDataManager.searchParams
      val nearbyParams = params.copy(
        segments = params.segments.map { segment ->
          segment.copy(
            orgCode = item.airItinerary.depCode,
            dstCode = item.airItinerary.arrCode,
            depLocalDate = item.airItinerary.flightNodes.first().place.localDate!!,
          )
        },
        searchKey = SearchFlightParams.generateSearchKey(),
      )
      flightDataManager.updateSearchParams(nearbyParams)
      flightDataManager.selectFlightForKey(nearbyParams.searchKey, item)
      bundleOf(
        "search_key" to nearbyParams.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.selectedIndex,
        "extra_key_sort_info" to state.value.sort,
        "extra_key_flightstate_info" to state.value.filterOption,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    } else {
      flightDataManager.selectFlight(item)
      bundleOf(
        "search_key" to flightDataManager.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.selectedIndex,
        "extra_key_sort_info" to state.value.sort,
        "extra_key_flightstate_info" to state.value.filterOption,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    }
    // The action is emitted in a coroutine; tracking runs right away without waiting for it.
    viewModelScope.launch {
      delegate.emitAction(FlightAction.OpenFlightDetail(bundle))
    }
    trackItinerary(item.airItinerary)
  }



    val calendarRestricted: Boolean
        get() = isFromNearby


    val _selectedTab = MutableStateFlow<FlightSourceTab?>(null)



    val _hnaTabState = MutableStateFlow<FlightSearchResult?>(null)


    val _otherTabState = MutableStateFlow<FlightSearchResult?>(null)


    // 优惠券航班日历最低价
    val _calendarPriceInput = MutableStateFlow<Map<String, DayInfo>>(mapOf())


    // Built at construction from the search held then; selectTab rebuilds it.
    val _calendarState = MutableStateFlow(buildCalendarState())


    val _mutableScrollState = MutableStateFlow<String?>(null)


    // Collected in init with a 100 ms debounce to start the nearby fetch; null values are filtered
    // out there.
    val _calendarPriceRequests = MutableStateFlow<QueryFlightRequest?>(null)




    // 按来源分开保存的航班查询任务
    var hnaFlightJob: Job? = null

    var otherFlightJob: Job? = null


    val observeGoFlightProgressCase: ObserveGoFlightProgressCase
        get() = otaObserveGoFlightProgress


    val combineGoFlightStateCase: ObserveCombineGoFlightStateCase
        get() = otaObserveCombineGoFlightState


    val searchParams: SearchFlightParams
        get() = flightDataManager.searchParams


    // Reads the same selectedIndex as selectedDayIndex.
    val segmentIndex: Int
        get() = flightDataManager.selectedIndex


    val tripType: TripType
        get() = flightDataManager.getTripType()

    /** The trip (segment) this list shows: 0 is the first leg. */
    val selectedDayIndex: Int
        get() = flightDataManager.selectedIndex

    fun getFlightSegmentParams(): SearchFlightSegment = getSegmentAt(selectedDayIndex)

    /** Runs the search for the current trip again, as a pull to refresh does. */
    fun search() {
        refresh()
    }


    val filterOptionState: StateFlow<FilterOption?>
        get() = delegate.getFilterState()


    val flightSorter: FlightSorter
        get() = delegate.getFlightSorter()


    // Throws IndexOutOfBoundsException when index is not below the segment count.
    fun getSegmentAt(index: Int): SearchFlightSegment = flightDataManager.searchParams.segments[index]


    fun selectTab(tab: FlightSourceTab) {
        // Ignored when source tabs are off or the tab is already selected.
        if (!isSourceTabEnabled() ||
            selectedTab.value == tab
        ) return

        selectedTab.value = tab
        resetSourceTabs() // 等于清除
        _calendarState.value = buildCalendarState()
        fetchCalendarPrices()

        if (tripType.isOneWayOrRoundTripGo()) {
            val tabRequest = buildRequestForTab(tab)
            // The new request is compared with the last one stored for this tab. When they are
            // equal, it is only resubmitted through setTabRequest, with no new fetch: HNA→OTA→HNA
            // on an unchanged search refetches nothing for the second HNA.
            val resetRequest = requestsByTab[tab] != tabRequest
            requestsByTab[tab] = tabRequest
            setTabRequest(tabRequest, tab)
            if (resetRequest) fetchGoFlightList(tabRequest, tab)
        } else {
            search()
        }

        when (tab) {
            // On OTA the calendar-price request is cleared and any nearby fetch is cancelled;
            // other tabs rebuild the request.
            FlightSourceTab.OTA -> {
                _calendarPriceRequests.value = null
                nearbyFlightJob?.cancel()
            }

            else -> updateCalendarPriceRequest()
        }
    }


    fun setSearchJob(tab: FlightSourceTab, job: Job?) {
        if (tab == FlightSourceTab.HNA) {
            hnaFlightJob = job
            return
        }
        otherFlightJob = job
    }


    fun updateScrollState(value: String?) {
        _mutableScrollState.update { value }
    }


    fun selectSortOption(option: SortOption) {
        applySortOption(option)
    }


    fun showCouponUsageDialog() {
        viewModelScope.launch {
            val info = goCmsInfo
            if (info != null) {
                dispatchAction(FlightAction.ShowCouponUsageDialog(info))
            }
        }
    }


    fun showRobUsageDialog() {
        viewModelScope.launch {
            val info = backCmsInfo
            if (info != null) {
                dispatchAction(FlightAction.ShowRobUsageDialog(info))
            }
        }
    }


    fun buildCalendarState(): CalendarState {
        val params = searchParams
        val isGo = tripType.isOneWayOrRoundTripGo()
        // 多程非首段或返程时，可选日期受前一段限制
        val limitedByPrevious = if (tripType.isMultiTrip()) segmentIndex != 0 else !isGo
        val today = LocalDate.now()
        val selectedDate: LocalDate
        val limitDate: LocalDate
        if (tripType.isMultiTrip()) {
            selectedDate = getSegmentAt(segmentIndex).depLocalDate
            val nextIndex = segmentIndex + 1
            // A multi-trip leg is limited by the next leg's date; the last leg is limited by its
            // own date.
            limitDate = if (nextIndex < flightDataManager.searchParams.segments.size) {
                getSegmentAt(nextIndex).depLocalDate
            } else {
                selectedDate
            }
        } else if (tripType.isRoundTripBack()) {
            // A back leg needs a return date; the `!!` throws when it is null.
            limitDate = params.returnLocalDate!!
            selectedDate = params.returnLocalDate!!
        } else {
            selectedDate = params.depLocalDate
            // A round-trip go leg is limited by the return date, and a one-way search by
            // oneYearAhead().
            limitDate = if (tripType.isAnyRoundTrip()) {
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
        if (tab == FlightSourceTab.HNA) {
            return _hnaTabState
        }
        return _otherTabState
    }


    fun selectFilterOption(option: FilterOption) {
        updateFilterOption(option)
    }


    fun getQueryMode(tab: FlightSourceTab): FlightQueryMode {
        // Passes the FFL zone flag, the international flag, whether tabs are on and the tab to
        // resolveFlightQueryMode.
        return resolveFlightQueryMode(isInFflSpecialZone, isInternationalTrip(), isSourceTabEnabled(), tab)
    }


    fun updateFilterOption(option: FilterOption) {
        delegate.saveFilterOption(option)
    }


    fun initFilterState(scope: CoroutineScope) {
        delegate.initialize(scope)
    }


    fun updateFlightTagConfig() {
        // The three fetches run in separate coroutines, so none waits for another.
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
        // Only the lowest price's day entry is patched in; other days keep their prices.
        if (!shouldRefreshSearch()) return
        val lowestPriceDay = resolveLowestPriceDay(result) ?: return
        StringBuilder().append("lowestPriceDay:").append(lowestPriceDay)
        // A new map is emitted because StateFlow drops a value equal to its current one, and a map
        // changed in place would compare equal.
        val prices = calendarPriceInput.value.toMutableMap()
        prices[lowestPriceDay.day] = lowestPriceDay
        calendarPriceInput.emit(prices)
    }


    fun setTabRequest(request: Any, tab: FlightSourceTab) {
        _goFlightFilterState.value = TabRequestParams(tab, request)
    }

    // Set once the user's plus tags have been checked against the plus calendar config.
    private var plusCalendarEnabled: Boolean = false

    private val hnaSearchState: MutableStateFlow<*>
        get() = _hnaTabState

    private val otaSearchState: MutableStateFlow<*>
        get() = _otherTabState

    // Aliases, so the per-tab lookups below write the same flows that loadingError reads.
    private val hnaResultState: MutableStateFlow<FlightErrorState?>
        get() = hnaLoadingError

    private val otaResultState: MutableStateFlow<FlightErrorState?>
        get() = otaLoadingError

    override fun dispatchAction(action: FlightAction) = delegate.dispatchAction(action)


    private fun currentSourceTab(): FlightSourceTab {
        // With tabs off the answer is always HNA, whatever selectedTab holds.
        return if (isSourceTabEnabled()) selectedTab.value else FlightSourceTab.HNA
    }


    private fun isSourceTabEnabled(): Boolean {
        return isSupportedTripType(tripType, isInternationalTrip())
    }

    /** The HNA and OTA tabs are offered on a domestic one-way search only. */
    private fun isSupportedTripType(tripType: TripType, isInternational: Boolean): Boolean =
        tripType.isOneWay() && !isInternational

    /**
     * One merged list unless the tabs are on; with tabs, each tab asks for its own source only.
     * The FFL zone and international searches always take the merged list.
     */
    private fun resolveFlightQueryMode(
        isFfl: Boolean,
        isInternational: Boolean,
        sourceTabsEnabled: Boolean,
        tab: FlightSourceTab,
    ): FlightQueryMode = when {
        isFfl || isInternational || !sourceTabsEnabled -> FlightQueryMode.MERGED
        tab == FlightSourceTab.OTA -> FlightQueryMode.OTA_ONLY
        else -> FlightQueryMode.HNA_ONLY
    }


    fun shouldShowPlusCalendar(): Boolean {
        // plusCalendarEnabled stays false until the membership check launched in init finishes.
        return tripType.isOneWay() && plusCalendarEnabled && !canSwitchTab &&
            currentSourceTab() == FlightSourceTab.HNA
    }


    private suspend fun isPlus666Or2666Member(): Boolean {
        val userTags = userManager.userTags.value?.map { it.code }?.toSet().orEmpty()
        // With no user tags the check answers false without fetching the config.
        if (userTags.isEmpty()) return false

        // 先刷新配置，再从缓存中读取
        cmsManager.fetchConfig("tips2").collect()
        // Takes the first "tips2" entry that is a plus-calendar tip and passes checkInfo; when
        // none matches, a null detail is parsed.
        val calendarInfo = cmsManager.getCmsCache("tips2").firstOrNull {
            ObservePlusCalendarCase.isPlusCalendarTip(it) && CmsHelper.checkInfo(it)
        }
        return PlusCalendarCmsConfig.fromConfigString(calendarInfo?.detail).containsTag(userTags)
    }


    fun applySortOption(option: SortOption) {
        delegate.saveSortOption(option)
    }


    private fun restoreInitialSourceTab() {
        // The saved value is removed even when tabs are off, so it cannot apply later.
        val tab = consumeInitialSourceTab()
        if (tab != null && isSourceTabEnabled()) {
            selectedTab.value = tab
        }
    }


    fun resetSourceTabs() {
        if (!isSourceTabEnabled()) {
            selectedTab.value = FlightSourceTab.HNA
            sourceTabsStateFlow.value = FlightSourceTabsState.DEFAULT
        } else {
            sourceTabsStateFlow.value = FlightSourceTabsState(true, selectedTab.value)
        }
    }


    // ===== Booking Tab Business Methods =====
    fun isTabSwitchLocked(): Boolean = canSwitchTab


    // ===== Search Param Helpers =====
    /** 检查当前行程类型所需的搜索参数是否齐全 */
    fun hasValidSearchRoute(): Boolean {
        // Not ready → false. One way or round trip needs params and both codes. Multi-trip passes
        // without further checks, and any other trip type fails.
        if (!flightDataManager.isReady) return false
        val params = flightDataManager.searchParams
        if (tripType.isOneWay() || tripType.isAnyRoundTrip()) {
            if (params == null || params.orgCode == null || params.dstCode == null) return false
        } else if (!tripType.isMultiTrip()) {
            return false
        }
        return true
    }


    // Every hasFlightData() branch in this class is therefore a choice between international and
    // domestic.
    fun hasFlightData(): Boolean = flightDataManager.isInternational


    private suspend fun collectFlightListResult(
        source: Flow<InvokeStatus>
    ) {
        // Used for the back leg and multi-trip: Started adds one to the shared counter, Success or
        // Error removes it, and only an abnormal end of the flow removes it in onCompletion.
        source
            .onCompletion { if (it != null) loadingCounter.decrement() }.collect { status ->
                when (status) {
                    InvokeStarted -> {
                        loadingCounter.increment()
                        hnaLoadingError.value = null
                    }

                    InvokeSuccess -> {
                        loadingCounter.decrement()
                        hnaLoadingError.value = null
                    }

                    is InvokeError -> {
                        loadingCounter.decrement()
                        // A cancelled fetch leaves no error row; Started has already cleared the
                        // previous one.
                        if(status.throwable !is CancellationException) {
                            hnaLoadingError.value = buildErrorState(
                                PromptMessage.Builder()
                                    .setMessageText(CommonHandleError().buildPromptMessage(status.throwable))
                                    .setThrowable(status.throwable).build()
                            )
                        }
                    }
                }
            }
    }


    fun isInternationalTrip(): Boolean =
        if (tripType.isMultiTrip()) {
            // A multi-trip search is judged by its selected segment; other searches are judged by
            // the whole search.
            searchParams.isInternationalFlightSeg(selectedDayIndex)
        } else {
            hasFlightData()
        }


    override fun setSelectedDate(goDate: LocalDate, backDate: LocalDate?) {
        val old = flightDataManager.searchParams
        // Only the first two segments change. A null backDate takes the calendar's maxDate; a
        // one-way search has one segment, so backDate has no effect.
        val newSegments = old.segments
            .mapIndexed { index, oldSegment ->
                when (index) {
                    0 -> oldSegment.copy(depLocalDate = goDate)
                    1 -> oldSegment.copy(depLocalDate = backDate ?: calendarState.value.maxDate)
                    else -> oldSegment
                }
            }
        val newSearchParams = old.copy(segments = newSegments)
        flightDataManager.updateSearchParams(newSearchParams)
    }


    /**
     * 读取外部传入的初始来源 tab，读取后清空。
     */
    private fun consumeInitialSourceTab(): FlightSourceTab? {
        val rawValue = savedStateHandle.get<String>(EXTRA_KEY_INITIAL_SOURCE_TAB)
        savedStateHandle[EXTRA_KEY_INITIAL_SOURCE_TAB] = null
        // An unknown name makes valueOf throw; runCatching turns that into null.
        return rawValue?.let { runCatching { FlightSourceTab.valueOf(it) }.getOrNull() }
    }


    val isInFflSpecialZone: Boolean
        get() = isFflSpecialZone(searchParams.specialZone)


    private fun trackItinerary(itin: AirItinerary) {
        val depCode = itin.depCode
        val arrCode = itin.arrCode
        val flightNoList = itin.flightNoList
        val flightNums = flightNoList.orEmpty().joinToString(separator = ",")
        // Dashes are removed, so "YYYY-MM-DD" is sent as "YYYYMMDD".
        val depDate = itin.depDate.replace(Regex("-"), "")
        TrackerUtils.trackFlightNoSelect(depCode, arrCode, flightNums, depDate)
    }


    fun initRobTicketTip() {
        viewModelScope.launch {
            flightRobTicketTipsCase.submitParams(Any())
            // Tips loading starts only after submitParams returns, in its own coroutine. The
            // latest rob-ticket tip is what the rob usage dialog shows.
            viewModelScope.launch {
                flightRobTicketTipsCase.flow.collect { backCmsInfo = it }
            }
        }
    }


    fun loadingCounterFor(tab: FlightSourceTab): ObservableLoadingCounter =
        if (tab == FlightSourceTab.HNA) hnaLoadingCounter else otaLoadingCounter


    fun resultStateFor(tab: FlightSourceTab): MutableStateFlow<FlightErrorState?> =
        if (tab == FlightSourceTab.HNA) hnaResultState else otaResultState

    private fun topTipFor(tab: FlightSourceTab): MutableStateFlow<String?> =
        if (tab == FlightSourceTab.HNA) hnaTopTip else otaTopTip


    fun searchStateFor(tab: FlightSourceTab): MutableStateFlow<*> =
        if (tab == FlightSourceTab.HNA) hnaSearchState else otaSearchState


    fun fetchBackCalendarPrice() {
        viewModelScope.launch {
            // Without a chosen go ticket there is no cabin, and nothing is fetched.
            val currentCabinClass =
                dataManager.nearbyBookTicketInfo?.cabinClass ?: return@launch
            val params = CalendarBackPriceCase.Params(
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                cabinClass = currentCabinClass,
                goDate = searchParams.depLocalDate,
            )
            calendarPriceRequests.emit(params)
            calendarBackPriceCase(params).collect { prices -> calendarBackPriceInput.value = prices }
        }
    }

    override fun getLoadingState(): StateFlow<FlightAction?> = delegate.getLoadingState()


    // Shares activityTipJob with fetchMultiNextFlightList, so either fetch cancels the other.
    fun fetchMultiFlightList(request: MultiTripRequest) {
        activityTipJob?.cancel()
        activityTipJob = viewModelScope.launch {
            collectFlightListResult(fetchMultiFlightCase(FetchMultiFlightCase.Params(request)))
        }
    }


    // Reads observeFlightCase.flow directly. It is non-null only when the result's itineraries are
    // empty under a non-default filter.
    private val emptyStateFlow = combine(
        observeFlightCase.flow,
        delegate.getFilterState(),
        availableFilterState,
    ) { result, _, _ -> createEmptyState(result.airItineraries) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)


    fun onClickSearchNearbyFlightAll(nearInfo: SearchNearbyFlight) {
        val param = searchParams
        val depCode = nearInfo.depCode
        val arrCode = nearInfo.arrCode
        // The new search takes the group's route and date, keeps the passengers, trip type, return
        // date, source and zone, and carries the current sort and filter.
        val nearParams = SearchFlightParams.create(
            orgCode = depCode,
            dstCode = arrCode,
            adultNum = param.adultNum,
            childNum = param.childNum,
            babyNum = param.babyNum,
            tripType = param.tripType,
            depLocalDate = nearInfo.depDate.let { LocalDate.of(it.year, it.monthValue, it.dayOfMonth) },
            returnLocalDate = param.returnLocalDate,
            searchSource = param.searchSource,
            specialZone = param.specialZone,
        )
        val sortOption = sortOptionState.value
        val filterOption = getFilterState().value
        val args = bundleOf(
            "extra_input_key_paraminfo" to nearParams,
            "extra_key_from_nearby" to true,
            "extra_key_sort_info" to sortOption,
            "extra_key_flightstate_info" to filterOption,
        )
        viewModelScope.launch {
            delegate.emitAction(FlightAction.OpenNewSearch(args))
        }

        // The event is sent with the original search's departure date, not the nearby group's
        // date.
        TrackerUtils.trackFlightEventWithCode(
            "300243",
            depCode,
            arrCode,
            param.depLocalDate.format(HnaDateTimeFormatter.compactDateFormat)
        )
    }


    fun handleTabResult(tab: FlightSourceTab, result: Result<*>?) {
        val loadingCounter = loadingCounterFor(tab)
        val failure = result as? Result.Error
        when {
            // Error, Success and null each remove one; Loading adds one.
            failure != null -> loadingCounter.decrement()
            result == Result.Loading -> loadingCounter.increment()
            result is Result.Success -> loadingCounter.decrement()
            result == null -> loadingCounter.decrement()
        }
        // Any result that is not an error clears the tab's error row. An error whose throwable is
        // null or does not need handling shows its errorMassage text, blank when missing.
        resultStateFor(tab).value = failure?.let { error ->
            val throwable = error.throwable
            if (throwable == null || !throwable.needsHandling()) {
                buildErrorState(PromptMessage.Builder().setMessageText(error.errorMassage.orEmpty()).build())
            } else {
                null
            }
        }
    }


    fun fetchFlightList(reset: Boolean, baseRequest: QueryFlightRequest) {
        // Skipped without a valid route unless reset is true.
        if (!hasValidSearchRoute() && !reset) {
            return
        }
        if (hasFlightData()) {
            fetchIntlNearbyFlightList(reset, baseRequest)
        } else {
            fetchDomesticNearbyFlightList(reset, baseRequest)
        }
    }


    fun fetchIntlNearbyFlightList(reset: Boolean, baseRequest: QueryFlightRequest) {
        nearbyFlightJob?.cancel()
        nearbyFlightJob = viewModelScope.launch {
            // Only the retry path shows the shared loader.
            if (reset) loadingCounter.increment()
            nearbyFlights.value = emptyList()
            try {
                val flights = fetchNearbyFlightCase.executeSync(baseRequest)
                // Only NearFlightItem rows are kept from the converted list.
                nearbyFlights.value = FlightUtils.toNearFlightItems(flights, true).filterIsInstance<NearFlightItem>()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                nearbyFlights.value = emptyList()
            } finally {
                if (reset) loadingCounter.decrement()
            }
        }
    }


    override fun clearSelection() = delegate.clearSelection()


    fun onNearFlightClick(nearbyFlight: NearFlightItem) {
        val param = searchParams
        // Uses the itinerary's third and fifth components as the new route, and does nothing when
        // either is null.
        val (_, _, dc, _, ac) = (nearbyFlight.itinerary)
        if (dc == null || ac == null) return
        val nearParams = SearchFlightParams.create(
            orgCode = dc,
            dstCode = ac,
            adultNum = param.adultNum,
            childNum = param.childNum,
            babyNum = param.babyNum,
            tripType = param.tripType,
            depLocalDate = param.depLocalDate,
            returnLocalDate = param.returnLocalDate,
            searchSource = param.searchSource,
        ).copy(specialZone = param.specialZone)
        // This search uses price ascending and the default filter, unlike the "see all" row, which
        // carries the current choices.
        val sortOption = SortOption.PRICE_ASC
        val filterOption = FilterOption.DEFAULT
        val args = bundleOf(
            "extra_input_key_paraminfo" to nearParams,
            "extra_key_from_nearby" to true,
            "extra_key_sort_info" to sortOption,
            "extra_key_flightstate_info" to filterOption,
        )
        viewModelScope.launch {
            delegate.emitAction(FlightAction.OpenNewSearch(args))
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
        activityTipJob?.cancel()
        activityTipJob = viewModelScope.launch {
            collectFlightListResult(
                fetchMultiNextFlightCase(
                    FetchMultiNextFlightCase.Params(
                        request, flightDataManager.selectedIndex,
                        flightDataManager.allBookTicketInfos.firstOrNull()?.cabinClass ?: CabinClass.ECONOMY
                    )
                )
            )
        }
    }


    fun updateCalendarPriceRequest() {
        if (hasValidSearchRoute()) {
            // The request sent here is untagged by source tab; the debounced collector in init
            // starts the nearby fetch from it.
            _calendarPriceRequests.value = buildQueryRequest()
            return
        }
        _calendarPriceRequests.value = null
    }


    fun getEmptyState() = emptyStateFlow


    fun buildBackFlightRequest(): QueryBackFlightRequest {
        // Requires a chosen outbound ticket; if the go ticket is null this throws.
        val info = flightDataManager.nearbyBookTicketInfo!!
        // The member-price key is sent only when the ticket has a member price, and the zj key
        // only when isZjBuy is set.
        return QueryBackFlightRequest(
            info.shoppingKey,
            info.airItineraryInfo.itineraryKey,
            info.ticketInfo.pricePointKey,
            listOf(info.cabinClass.code),
            if (info.hasMemberPrice()) info.ticketInfo.memberPricePointKey else null,
            if (info.isZjBuy) info.ticketInfo.zjPricePointKey else null,
            info.ticketInfo.apiSource,
            info.ticketInfo.eyeSearchId,
            info.ticketInfo.eyePriceId,
            info.ticketInfo.eyePriceKey,
            searchParams.specialZone,
        )
    }


    // An empty list caused by a non-default filter offers a way to reset the filter.
    fun flightEmptyStateIfFilter(list: List<*>): FlightEmptyState? {
        if (list.isEmpty() && getFilterState().value != FilterOption.DEFAULT) {
            return FlightEmptyState.flightClear {
                selectFilterOption(FilterOption.DEFAULT)
            }
        }
        return null
    }


    private fun updateAvailableActivities(shoppingResponseId: String) {
        // Acts only on a domestic one-way or go leg with a non-blank shopping response id.
        if (tripType.isOneWayOrRoundTripGo() && !isInternationalTrip() && shoppingResponseId.isNotBlank()) {
            viewModelScope.launch {
                updateAvailableActivitiesCase.invoke(
                    UpdateAvailableActivitiesCase.Params(shoppingResponseId, searchParams.specialZone)
                ).collect()
            }
        }
    }


    private fun updateAvailableCoupons(shoppingResponseId: String) {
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
            activityListTipsConfig.submitParams(Any())
            viewModelScope.launch {
                // Collecting keeps the tip stream active; its values are not stored here.
                activityListTipsConfig.flow.collect()
            }
        }
    }


    private fun initCouponHelpTip() {
        viewModelScope.launch {
            getCouponHelpTipCase.submitParams(Any())
            // Same order as the activity tip: submit first, then collect in a separate coroutine
            // tied to viewModelScope. The latest tip is what the coupon usage dialog shows.
            viewModelScope.launch {
                getCouponHelpTipCase.flow.collect { goCmsInfo = it }
            }
        }
    }


    // Never on the OTA tab; always on the first segment of a round trip;
    // otherwise not for international multi-segment trips.
    private fun shouldShowCalendar(): Boolean {
        if (isSourceTabEnabled() && currentSourceTab() == FlightSourceTab.OTA) {
            return false
        }
        if (tripType.isRoundTripGo() && selectedDayIndex == 0) {
            return true
        }
        return !isInternationalTrip() || !tripType.isMultiTrip()
    }

    // The init block comes last so that every property above is initialised before it runs.
    init {
        // Runs before the ready check, so sort and filter state exist even without a held search.
        initFilterState(viewModelScope)
        // Without a search held for this screen, none of the search, tab, calendar or tip
        // collectors below are launched. Only the observers started above run.
        if (flightDataManager.isReady) {
            if (!hasValidSearchRoute()) {
                val message = PromptMessage.Builder().setMessageText("\u67e5\u8be2\u53c2\u6570\u9519\u8bef")
                    .setShowType("pm___show_type_embed_layout").build()
                // A ready search with an invalid route shows this fixed message as the HNA error
                // row, with empty codes; the collectors below are still started.
                hnaLoadingError.value = FlightErrorState("", "", message)
            }
            // Restoring the tab before the search collector starts lets the first request use it.
            restoreInitialSourceTab()
            // A list opened from a nearby row marks its search stale (the repo's caches go); the
            // search below clears the mark, so the details opened from this list stay open.
            flightDataManager.updateNearbyFlag(isFromNearby)
            // Launched after the tab is restored and the nearby flag is set, so the first search
            // sees both.
            viewModelScope.launch {
                // The first params and each later change (a day tapped in the date strip) are
                // searched and listed, the calendar state built from them before the request.
                searchState.filterNotNull().collect(SearchParamsCollector(this@FlightListViewModel))
            }
            memberAdCase(MemberAdCase.Params(MemberAdCase.Type.FLIGHT_LIST))
            viewModelScope.launch {
                // A new sort or filter resubmits the last tab request with it.
                combine(sortOptionState, filterState) { sortOption, filterOption -> sortOption to filterOption }
                    .collect { refreshFlightList() }
            }
            viewModelScope.launch {
                // Each non-null result patches its lowest price into the calendar.
                flightResult.filterNotNull().collect { updateLowestPrice(it) }
            }
            // The list's rows wait on the plus-card and wireless-service streams: their parameters are
            // given here, the wireless services for each result's direct flights and days.
            observeIsPlus666UserCase.submitParams(Any())
            viewModelScope.launch {
                FlightGroupFlow(flightResult).collect(WirelessParamsCollector(this@FlightListViewModel))
            }
            viewModelScope.launch {
                // Requests arriving within 100 ms of each other collapse to the last one; each starts
                // the nearby-airport fetch of its route.
                _calendarPriceRequests.debounce(100L).filterNotNull()
                    .collect(NearbyFlightRequestCollector(this@FlightListViewModel))
            }
            viewModelScope.launch {
                // Copies each tab's progress into the flows that loadingFlightProgress reduces.
                FlightSourceTab.HNA.getProgressCase().flow.collect { hnaLoadingFlightProgress.value = it }
            }
            viewModelScope.launch {
                FlightSourceTab.OTA.getProgressCase().flow.collect { otaLoadingFlightProgress.value = it }
            }
            initCouponHelpTip()
            initRobTicketTip()
            initActivityTip()
            viewModelScope.launch {
                // Once this finishes, shouldShowPlusCalendar can answer true.
                plusCalendarEnabled = isPlus666Or2666Member()
            }
        }
    }
}

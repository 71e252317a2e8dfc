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
import com.melrefen.airlines.data.repo.flight.filterAndSort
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
) : BaseViewModel(), FlightSearchManager, FlightListViewModelDelegate {

    private val searchState = flightDataManager.searchState()

    // When the extra is absent, nearby search defaults to on and coming from nearby defaults to
    // off.
    private val isSearchNearby = savedStateHandle.get<Boolean>("extra_key_search_nearby") ?: true
    private val isFromNearby = savedStateHandle.get<Boolean>("extra_key_from_nearby") ?: false
    // The HNA tab is selected until the user switches tabs.
    private val selectedTab = MutableStateFlow(FlightSourceTab.HNA)
    private val sourceTabsStateFlow = MutableStateFlow(FlightSourceTabsState.empty())
    val sourceTabsState = sourceTabsStateFlow.asStateFlow()
    // WhileSubscribed(5000) keeps upstream collection alive for 5 s after the last subscriber
    // leaves, so a short gap in subscribers does not restart it.
    val bookingTabsState = combine(delegate.results, sourceTabsStateFlow, selectedTab) { results, sourceTabs, tab ->
        FlightBookingTabsState(results, sourceTabs, tab)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FlightBookingTabsState.empty())
    // results only gates and re-triggers the ad. Nothing is emitted until results has produced a
    // value, and repeated identical ads are dropped.
    private val memberAd = combine(memberAdCase.flow, results) { ad, _ -> ad }.distinctUntilChanged()
    // Holds at most one request job per source tab.
    private val requestsByTab = mutableMapOf<FlightSourceTab, Job?>()
    // Each tab calls get() separately so that HNA and OTA can keep their own state when the
    // binding is unscoped. lazy defers creation until a tab first observes.
    private val hnaObserveCombineGoFlightState by lazy { combineGoFlightProvider.get() }
    private val otaObserveCombineGoFlightState by lazy { combineGoFlightProvider.get() }
    private val hnaObserveGoFlightProgress by lazy { goFlightProgressProvider.get() }
    private val otaObserveGoFlightProgress by lazy { goFlightProgressProvider.get() }

    private val loadingCounter = ObservableLoadingCounter()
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

    private val hnaTopTip = MutableStateFlow<Any?>(null)
    private val otaTopTip = MutableStateFlow<Any?>(null)
    private val topTipState = combine(selectedTab, hnaTopTip, otaTopTip) { tab, hnaTip, otaTip ->
        if (tab == FlightSourceTab.HNA) hnaTip else otaTip
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val hnaLoadingFlightProgress = MutableStateFlow<Any?>(null)
    private val otaLoadingFlightProgress = MutableStateFlow<Any?>(null)
    private val loadingFlightProgress =
        combine(selectedTab, hnaLoadingFlightProgress, otaLoadingFlightProgress) { tab, hnaProgress, otaProgress ->
            if (tab == FlightSourceTab.HNA) hnaProgress else otaProgress
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val hnaLoadingError = MutableStateFlow<FlightErrorState?>(null)
    private val otaLoadingError = MutableStateFlow<FlightErrorState?>(null)
    private val calendarPriceInput = MutableStateFlow<Map<String, Any>>(emptyMap())
    private val calendarBackPriceInput = MutableStateFlow<Map<String, Any>>(emptyMap())
    // Map plus lets the right operand win, so a departure price replaces a return price under the
    // same key. For example, back {"k": 90} and dep {"k": 100} give {"k": 100}.
    private val calendarPrices = combine(calendarBackPriceInput, calendarPriceInput) { back, dep -> dep + back }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    private val mutableCalendarState = MutableStateFlow(CalendarState.empty())
    val calendarState = mutableCalendarState.asStateFlow()
    private val nearbyFlights = MutableStateFlow<List<Any>>(emptyList())
    private val nearbyFlightResult = MutableStateFlow<FlightSearchResult?>(null)
    private val selectedNearbyFlightGroupKey = MutableStateFlow<String?>(null)
    private val nearbyFlightTabsState = combine(nearbyFlightResult, selectedNearbyFlightGroupKey) { result, groupKey ->
        NearbyFlightTabsState(result, groupKey)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), NearbyFlightTabsState.empty())
    private val goFlightFilterState = MutableStateFlow<Any?>(null)
    private val mutableFooterState = MutableStateFlow<Any?>(null)
    private val calendarPriceRequests = MutableStateFlow<Any?>(null)
    private val flightResult = observeFlightCase.flow.map { results -> selectFlightResult(results) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    private val flightGroups = flightResult.map { it?.flightGroups }

    private val flightTags = flightTagConfig.observe()
    private val brandPlusAdConfig: Flow<List<CmsInfo>> by lazy { fetchBrandPlusAdConfigCase.observe() }
    private val airlineSortConfigs = airlineSortConfig.observe()
    private val listTip = cmsManager.configFlow("tips2").map { it.firstOrNull() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val selectedNearbyFlightGroupList = combine(
        nearbyFlightResult,
        selectedNearbyFlightGroupKey,
        filterState,
        sortOptionState,
        nearbyFlightTabsState,
        observeIsPlus666UserCase.flow
    ) { result, groupKey, filterOption, sortOption, tabsState, isPlus666 ->
        val list = ArrayList<Any>()
        // A null or unknown group key yields no group, so the list stays empty and no tabs header
        // is shown.
        val group = result?.flightGroups?.firstOrNull { it.key == groupKey }
        if (group != null) {
            val itineraries = filterAndSort(group.airItineraries, flightFilter, flightSorter, filterOption, sortOption)
            val tripType = flightDataManager.tripType()
            // Building the items runs on Dispatchers.Default to keep list construction off the
            // main thread.
            val flightItemList = withContext(Dispatchers.Default) {
                nearbyFlightItemList(result, tripType, itineraries, isPlus666)
            }
            // The list order is the tabs header, then the flights, then either the empty state or
            // a search-nearby entry, never both.
            list.add(tabsState)
            list.addAll(flightItemList)
            if (flightItemList.isEmpty()) {
                // The empty state is shown without its nearby option, since this list already is
                // the nearby result. A null empty state adds nothing.
                createEmptyState(itineraries)?.copy(showNearby = false)?.let { list.add(it) }
            } else {
                list.add(
                    SearchNearbyFlight(
                        group.orgCode,
                        group.orgName,
                        group.dstCode,
                        group.dstName,
                        group.orgDate,
                    )
                )
            }
        }
        list
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // && binds tighter than ||, so the shared counter always shows loading, while a tab's own
    // counter counts only before any flight result exists. For example, HNA selected, hnaLoading
    // true and a result already present gives false.
    private val loadingState = combine(
        selectedTab,
        hnaLoadingCounter.observable,
        otaLoadingCounter.observable,
        flightResult.map { it == null },
        loadingCounter.observable
    ) { tab, hnaLoading, otaLoading, noResult, loading ->
        loading || noResult && (if (tab == FlightSourceTab.HNA) hnaLoading else otaLoading)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    // filterState is used only as a trigger. The international nearby list is re-emitted unchanged
    // whenever the filter changes.
    private val intlNearbyFlights = combine(filterState, nearbyFlights) { _, flights -> flights }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    private val nearbyFlightState = combine(intlNearbyFlights, selectedNearbyFlightGroupList) { intl, selected ->
        intl + selected
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())
    private val maxAvailableCoupons = observeMaxAvailableCoupon.flow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())
    private val maxAvailableActivities = observeFlightMaxAvailableActivityCase.flow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyMap())

    // combineTransform lets each branch emit once and return early, instead of building one value
    // for all cases.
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
            // A null result emits an empty list so that items from an earlier search are cleared.
            emit(emptyList<Any>())
            return@combineTransform
        }
        val tripType = flightDataManager.tripType()
        // Item building runs on Dispatchers.Default because it maps every itinerary with tags,
        // ads, coupons and activities.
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
        // When there are no items, the empty state is shown if one can be created. Otherwise the
        // empty list itself is emitted.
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

    // Errors are kept per tab, so switching tabs shows that tab's own error or none.
    private val loadingError = combine(
        selectedTab,
        hnaLoadingError.asStateFlow(),
        otaLoadingError.asStateFlow()
    ) { tab, hnaError, otaError ->
        if (tab == FlightSourceTab.HNA) hnaError else otaError
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // An error is held back while the shared counter is loading or once a nearby result exists, so
    // neither case shows it.
    private val loadingErrorState = combine(
        loadingError,
        loadingCounter.observable,
        nearbyFlightResult.map { it != null }
    ) { error, loading, hasNearbyResult ->
        if (loading || hasNearbyResult) null else error
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
    // The tip always comes first. An error replaces the flight items instead of following them,
    // and nearby entries are always appended last. selectedTab only forces a rebuild when the tab
    // changes.
    private val flightListState = combine(
        flightListShowState,
        loadingError,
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
    // The main result takes precedence over the nearby one. Having neither gives an empty airline
    // list.
    private val anyFlightResult = combine(flightResult, nearbyFlightResult, selectedTab) { result, nearbyResult, _ ->
        (result ?: nearbyResult)?.airlines().orEmpty()
    }

    // Maps airline names to codes, one entry per airline, ordered by the configured airline sort.
    private val airlineMapState = combine(anyFlightResult, airlineSortConfigs) {
            // distinctBy keeps the first entry seen for each name. The LinkedHashMap keeps the
            // sorted order for display.
            airlines: List<Triple<String, String, Boolean>>, sortConfig: Pair<List<String>, String> ->
        val sortedCodes = sortConfig.first
        airlines.map { Pair(it.first, it.second) }
            .distinctBy { it.first }
            .sortedWith { first, second -> compareAirlines(sortedCodes, first, second) }
            .associateTo(LinkedHashMap()) { it.second to it.first }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), LinkedHashMap<String, String>())

    private val state = combine(
        flightDataManager.searchEvents(),
        sortOptionState,
        filterState,
        nearbyFlights,
        selectedTab
    ) { search, sortOption, filterOption, nearby, tab ->
        FlightState(search, sortOption, filterOption, nearby, tab)
    }.combine(airlineMapState) { flightState, airlineMap ->
        buildFlightState(flightTitleCase, flightState, airlineMap)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), FlightState.empty())

    // Eagerly starts the mapping at construction and keeps it for the ViewModel's lifetime. A
    // missing trip_index is treated as 0.
    private val selectedPreviousFlights = savedStateHandle.getStateFlow("trip_index", 0)
        .map { tripIndex -> selectedPreviousFlightMapper.map(tripIndex) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    init {
        // Observing starts before the search-request check, so it runs even when no search
        // follows.
        startObserving(viewModelScope)
        // Without a search request, none of the search, tab, calendar or tip collectors below are
        // launched. Only the observers started above run.
        if (flightDataManager.hasSearchRequest()) {
            // Invalid parameters put an error on the HNA tab only, and initialisation still
            // continues. The OTA tab is unaffected.
            if (!isSearchParamsValid()) {
                val message = PromptMessage.Builder().setMessage("\u67e5\u8be2\u53c2\u6570\u9519\u8bef")
                    .setShowType("pm___show_type_embed_layout").setCancelable(false).build()
                hnaLoadingError.value = FlightErrorState("", "", message)
            }
            initSourceTabs()
            initFlightSearch()
            initNearby(isFromNearby)
            memberAdCase(MemberAdCase.Params(MemberAdCase.Type.FLIGHT_LIST))
            viewModelScope.launch {
                combine(sortOptionState, filterState) { sortOption, filterOption -> sortOption to filterOption }
                    .collect { (sortOption, filterOption) -> onSortOrFilterChanged(sortOption, filterOption) }
            }
            viewModelScope.launch {
                flightResultChanges.filterNotNull().collect { onFlightResultChanged(it) }
            }
            viewModelScope.launch {
                actionEvents.collect { onAction(it) }
            }
            viewModelScope.launch {
                // Requests arriving within 100 ms of each other collapse to the last one. Because
                // nulls are dropped only after the debounce, a null sent within 100 ms of a
                // request replaces it, and no request runs.
                pendingRequest.debounce(100L).filterNotNull().collect { onRequest(it) }
            }
            viewModelScope.launch {
                pendingCalendarRequest.debounce(100L).collect { onCalendarRequest(it) }
            }
            viewModelScope.launch {
                flightDataManager.searchEvents().collect { onSearchEvent(it) }
            }
            viewModelScope.launch {
                observeCombineGoFlightState(FlightSourceTab.HNA).flow
                    .collect { onCombineGoFlightState(FlightSourceTab.HNA, it) }
            }
            viewModelScope.launch {
                observeCombineGoFlightState(FlightSourceTab.OTA).flow
                    .collect { onCombineGoFlightState(FlightSourceTab.OTA, it) }
            }
            viewModelScope.launch {
                observeGoFlightProgress(FlightSourceTab.HNA).flow.collect { hnaLoadingFlightProgress.value = it }
            }
            viewModelScope.launch {
                observeGoFlightProgress(FlightSourceTab.OTA).flow.collect { otaLoadingFlightProgress.value = it }
            }
            viewModelScope.launch {
                // Repeated equal selections are ignored, so re-selecting the same flight triggers
                // nothing.
                selectionChanges.distinctUntilChanged().collect { onSelectionChanged(it) }
            }
            viewModelScope.launch {
                refreshTrigger.collect { }
            }
            viewModelScope.launch {
                reloadTrigger.collect { }
            }
            initCouponHelpTip()
            viewModelScope.launch {
                getCouponHelpTipCase.flow.collect { onCouponHelpTip(it) }
            }
            initRobTicketTip()
            viewModelScope.launch {
                flightRobTicketTipsCase.flow.collect { onRobTicketTip(it) }
            }
            initTracking()
            viewModelScope.launch {
                initialIndex.set(0)
            }
        }
    }

    companion object {
        private const val EXTRA_KEY_INITIAL_SOURCE_TAB = "extra_key_initial_source_tab"
    }

    var backCmsInfo: CmsInfo? = null

    var goCmsInfo: CmsInfo? = null


    private var activityTipJob: Job? = null

    private var couponHelpTipJob: Job? = null


    // Switching tabs drops the previous tab's flow and follows that tab's state. The value is null
    // until the new flow emits.
    val flightStateFlow = selectedTab.flatMapLatest {
        flightDataManager.stateStateFlow(it)
    }.stateIn<FlightListTabState?>(scope = viewModelScope, SharingStarted.Eagerly, null)

    // Consumers of flightState never see null; an absent tab state shows as
    // FlightListTabState.empty.
    val flightState = flightStateFlow.map {
        it ?: FlightListTabState.empty
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FlightListTabState.empty)

    // Read once when the view model is built. Later changes to backFlight do not update tab
    // switching or the calendar-price flag that depends on it.
    private val canSwitchTab = flightDataManager.backFlight.isNotEmpty()


    private val flightEventFlow = flightDataManager.flightEventFlow


    // Provider.get runs only on first access, so the case and the flows built from it are not
    // created for screens that never read them.
    private val combineGoFlightStateLazy = lazy { combineGoFlightProvider.get() }

    private val combineGoFlightState by combineGoFlightStateLazy


    private val lazyTabDelegateTwo = lazy { combineGoFlightState.asScreenFlight(selectedTab) }

    private val goFlightProgressLazy = lazy { goFlightProgressProvider.get() }

    private val goFlightProgress by goFlightProgressLazy

    private val lazyTabDelegateFour = lazy { goFlightProgress.progressFlow.asScreenProgress(selectedTab) }


    private val couponHelpTipState = MutableStateFlow<CouponHelpTipResult?>(null)

    private val activityTipState = MutableStateFlow<String?>(null)



    private val mutableScrollState = MutableStateFlow<ScrollState?>(null)

    val scrollState: StateFlow<ScrollState?>
        get() = mutableScrollState

    val nearbyFlightTabs: StateFlow<List<NearbyFlightTab>>
        get() = delegate.nearbyFlightTabs

    private val bannerState = calendarPriceRequests.flatMapLatest { prices ->
        flowOf(null)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)


    private val eventFlowV0 = flightDataManager.flightEventFlowV0

    // Emits on every progress event and on every tab change. It yields a config only when the
    // current tab's request has brandPlusAdFlag with isSubBranch true, and null otherwise. A
    // replay of 1 lets late collectors get the latest value.
    private val brandPlusAdFlow = eventFlowV0.filterIsInstance<FlightSearchEvent.ProgressEvent>()
        .combine(selectedTab) { event, tab ->
            flightDataManager.requestsByTab[tab]?.flightQueryReq?.brandPlusAdFlag?.run {
                if (!isSubBranch) null
                else BrandPlusAdConfig(brandPlusAdFlag = isSubBranch, 666)
            } ?: null
        }.shareIn(viewModelScope, started = SharingStarted.Eagerly, 1)


    //航班活动列表顶部tip
    private val activityTipsFlow = selectedTab.flatMapLatest {
        // The scan starts from null and keeps the last non-null spinnerId across Start events;
        // filterNotNull drops that seed. Because flatMapLatest restarts this chain on every tab
        // change, the carried tip begins again from null per tab.
        flightEventFlow.filterIsInstance<FlightSearchEvent.Start>().scan<FlightSearchEvent.Start, String?>(
            null
        ) { prevTip, startEvent ->
            startEvent.tabState.spinnerId ?: prevTip
        }.filterNotNull().mapLatest {
            // mapLatest cancels a config fetch still running when a newer spinner id arrives.
            activityListTipsConfig.invoke(Unit)
        }
    }


    // Null when the current tab has no filter entry.
    private val filterState = combine(
        goFlightFilterState, selectedTab
    ) { filterMap, tab ->
        filterMap[tab]
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)


    private val mutableSelectedDate = MutableStateFlow<HebCalendarDate?>(null)


    private val dateTagFlow = MutableStateFlow<PriceCalendarTagDateMap?>(null)


    private val flightTagState = mutableSelectedDate.filterNotNull().mapLatest {
        // associateBy keeps the last config for a repeated flightTagType.
        flightTagConfig.mockConfig().associateBy { it.flightTagType }
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000), null
    )


    private val calendarPriceFlow = MutableStateFlow<CalendarPriceState?>(null)


    //loading2
    override val loadingCounter2: ObservableLoadingCounter =
        ObservableLoadingCounter()


    //往返后续航班loading
    override val backLoadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()


    //nearby
    override val nearbyLoadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()



    //hna
    override val hnaTabState = MutableStateFlow<HnaFlightListState?>(null)



    private val mutableBannerState = MutableStateFlow<BannerState?>(null)


    private val availableFilterState = MutableStateFlow(false)



    private var calendarPriceJob: Job? = null

    private var nearbyFlightJob: Job? = null

    private val calendarStateFlow: MutableStateFlow<CalendarState>

    private val goTipStateFlow: StateFlow<GoTipState>

    private val flightUIStateFlow: StateFlow<FlightUIState>

    private val _goFlightFilterState: MutableStateFlow<FilterState?>

    private val _couponHelpTipState: MutableStateFlow<List<String>>

    private val _activityTipState: MutableStateFlow<String?>

    private val deferredFlowLazy: Lazy<Flow<*>>


    val pageState: StateFlow<*>

    val contentState: StateFlow<*>


    /**
     * 从航班列表中找出最低价，生成对应日期的日历信息
     *
     * @param result 航班搜索结果
     * @return 最低价日期信息，无有效最低价返回 null
     */
    suspend fun resolveLowestPriceDay(result: FlightSearchResult): DayInfo? =
        withContext(Dispatchers.Default) {
            // The "ffhy" config flow is collected to completion before the cache is read, so
            // getCmsCache sees the freshly fetched value.
            cmsManager.fetchConfig("ffhy").collect()
            val zone = cmsManager.getCmsCache("ffhy")
            // When this is true, the CMS hiding rule is skipped and every itinerary competes for
            // the lowest price.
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
                        // The day is the calendar's currently selected date, not a date taken from
                        // the itinerary.
                        day = calendarStateFlow.value.selectedDate
                            .format(HnaDateTimeFormatter.compactDateFormat)
                        this.price = price
                    }
                }
        }


    override fun setSearchParams(params: SearchFlightParams) {
        val originSearchParams = flightDataManager.searchParams
        // The caller's params are used, but the searchKey always comes from the search params
        // already held.
        flightDataManager.searchParamsItem = params.copy(
            segments = params.segments,
            searchKey = originSearchParams.searchKey
        )
    }


    private fun buildQueryRequest(): QueryFlightRequest {
        val calendarState = calendarStateFlow.value
        // The calendar's selected date and max date are written onto searchParams before the dates
        // below are read from it.
        val search = searchParams.apply {
            depLocalDate = calendarState.selectedDate
            returnLocalDate = calendarState.maxDate
        }

        val depDate = search.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        // A return date is sent only for round trips, even though returnLocalDate was assigned
        // above.
        val retDate = if (isAnyRoundTrip(tripType)) {
            search.returnLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
        } else {
            null
        }
        val profile = search.passengerQueryProfile()

        return QueryFlightRequest(
            cabinClass = search.cabinClasses.map { it.code },
            orgCityCode = search.orgCode,
            dstCityCode = search.dstCode,
            depDate = depDate,
            retDate = retDate,
            adultCount = 1,
            childCount = if (profile.supportsChild) 1 else 0,
            infantCount = if (profile.supportsInfant) 1 else 0,
            tripType = TripTypeMapper.typeToCode(search.tripType),
            filterType = "3",
            specialZone = search.specialZone
        )
    }


    override val flightFilter: FlightFilter
        get() = delegate.flightFilter


    /** 按 sourceTab 打标的查询请求 */
    fun buildRequestForTab(sourceTab: FlightSourceTab): QueryFlightRequest {
        val base = buildQueryRequest()
        // Any tab other than HNA is tagged as OTA.
        return if (sourceTab == FlightSourceTab.HNA) {
            base.tagForHna()
        } else {
            base.tagForOta(false)
        }
    }


    /**
     * Both the go and back calendar price maps are cleared.
     */
    suspend fun resetCalendarPrices() {
        calendarPriceInput.emit(emptyMap())
        calendarBackPriceInput.emit(emptyMap())
    }


    val dataManager: FlightDataManger
        get() = flightDataManager


    fun buildErrorState(message: PromptMessage): FlightErrorState? = when {
        tripType.isOneWayOrRoundTripGo() -> {
            val flightDataManager = flightDataManager
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.orgCode,
                dstCode = searchParams.dstCode,
                promptMessage = message,
                showCities = hasFlightData,
                showCalendar = message.throwable !is NetThrowable
                        && hasFlightData && shouldShowPlusCalendar,
            )
        }

        tripType.isRoundTripBack() -> {
            val searchParams = flightDataManager.searchParams
            FlightErrorState(
                orgCode = searchParams.dstCode,
                dstCode = searchParams.orgCode,
                promptMessage = message,
                showCities = hasFlightData,
            )
        }

        // Multi-trip errors describe the segment at the currently selected index.
        tripType.isMultiTrip() -> getSegmentAt(selectedDayIndex).let {
            FlightErrorState(
                orgCode = it.orgCode,
                dstCode = it.dstCode,
                promptMessage = message,
                showCities = hasFlightData
            )
        }

        else -> null
    }


    override val results: Flow<FilterState>
        get() = delegate.results


    val deferredFlow: Flow<*>
        get() = deferredFlowLazy.value


    fun resetSearchState() {
        // Any in-flight nearby-flight load is cancelled along with clearing the filter, coupon tip
        // and activity tip state.
        nearbyFlightJob?.cancel()
        _goFlightFilterState.value = null
        _couponHelpTipState.value = emptyList()
        _activityTipState.value = null
    }


    fun resetSortAndFilter() {
        // Sort is reset before filter. Both go back to their defaults.
        applySortOption(SortOption.DEFAULT_SORT)
        applyFilter(FilterOption.DEFAULT)
    }


    /**
     * 将 hnaFlag 保存到 CacheManager。
     * 仅在 tripType 是单程或往返去程时保存。
     */
    fun saveHnaFlagToCache(hnaFlag: Boolean) {
        // Only the one-way or round-trip go search writes this cache entry, and the back leg
        // leaves it unchanged.
        if (tripType.isOneWayOrRoundTripGo()) {
            CacheManager.instance.putMemoryCache("300244", hnaFlag)
        }
    }


    fun handleRefreshFlag(isPageRefresh: Boolean) {
        if (isPageRefresh) {
            // The loading flag is cleared before search() runs a page refresh.
            flightDataManager.isLoading = false
            search()
            // The flight list is refetched only while the HNA tab is current.
            if (currentSourceTab == FlightSourceTab.HNA) {
                fetchFlightList()
            }
        }
    }


    fun buildMultiTripRequest(): MultiTripRequest {
        // Segment 0 takes its date from the calendar selection before the segments are mapped, so
        // the request reflects the picked day.
        getSegmentAt(0).depLocalDate = calendarStateFlow.value.selectedDate
        val searchParams = dataManager.searchParams
        return MultiTripRequest(
            cabinClasses = searchParams.cabinClasses.map { it.code },
            segments = searchParams.segments.map {
                MultiTripSeg(
                    orgCode = it.orgCode,
                    dstCode = it.dstCode,
                    depLocalDate = it.depLocalDate.format(HnaDateTimeFormatter.isoDateFormat)
                )
            },
            adultCount = searchParams.passengerQueryProfile().adultCount,
            childCount = searchParams.passengerQueryProfile().childCount,
            infantCount = searchParams.passengerQueryProfile().infantCount,
        )

    }


    /**
     * Every item from index 0 up to selectedDayIndex - 1 must be a BookTicketInfo, or the cast
     * throws ClassCastException. An empty flightItems list throws IndexOutOfBoundsException,
     * because the shopping key is always read from item 0.
     */
    fun buildMultiTripNextRequest(): MultiTripNextRequest {
        val selectedDayIndex = selectedDayIndex
        val flightItems = dataManager.flightItems
        val shoppingKey =
            (flightItems[0] as BookTicketInfo).shoppingKey
        // These are the price point keys of the legs already chosen. With selectedDayIndex = 2 the
        // list holds the keys of items 0 and 1, and with 0 it is empty.
        val selectedPricePointKeys = (0 until selectedDayIndex).map {
            (flightItems[it] as BookTicketInfo).ticketInfo.pricePointKey
        }
        return MultiTripNextRequest(shoppingKey, selectedPricePointKeys)
    }


  fun fetchCalendarPrices() {
    // Skips the calendar request when the route is incomplete or no refresh is needed, so a stale
    // search never overwrites the current prices.
    if (!hasValidSearchRoute() || !shouldRefreshSearch()) {
      return
    }

    // With flight data, only the round-trip back and one-way cases request prices. A round-trip go
    // leg or a multi-trip gets no calendar request in this branch.
    if (hasFlightData()) {
      when {
        isRoundTripBack(tripType) -> {
          // 返回航班的日历价格
          fetchBackCalendarPrice()
        }

        isOneWay(tripType) -> {
          // 单程去程的价格
          val orgCode = searchParams3.orgCode
          val dstCode = searchParams3.dstCode
          // first() throws NoSuchElementException if cabinClasses is empty, so the search params
          // must carry at least one cabin class.
          val cabinClass = searchParams3.cabinClasses.first()

          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams3.specialZone,
            )
          )
        }
      }
    } else {
      // 无数据时的价格请求
      when {
        // With no flight data, the return leg is priced on the reversed route (dstCode to
        // orgCode). The cabin class comes from the booked go flight, not the search params. If
        // bookTicketInfoState or its cabinClass is null, no request is sent.
        isRoundTripBack(tripType) -> {
          // 返回航班的价格 - 注意这里交换了 orgCode 和 dstCode
          val origenCode = searchParams3.dstCode  // 原来的目的城市成为新的出发城市
          val destCode = searchParams3.orgCode // 原来的出发城市成为新的目的城市
          val cabinClass = flightDataManager.bookTicketInfoState?.cabinClass
          cabinClass?.let {
            fetchGoCalendarPrice(
              CalendarPriceCase.Params(
                hasFlightData(),
                origenCode,
                destCode,
                cabinClass,
                searchParams3.specialZone,
              )
            )
          }
        }

        isOneWayOrRoundTripGo(tripType) -> {
          // 单程或去程的价格
          val orgCode = searchParams3.orgCode
          val dstCode = searchParams3.dstCode
          val cabinClass =
            searchParams3.cabinClasses.first()
          fetchGoCalendarPrice(
            CalendarPriceCase.Params(
              hasFlightData(),
              orgCode,
              dstCode,
              cabinClass,
              searchParams3.specialZone,
            )
          )
        }
      }
    }
  }


  /**
   * Only the first day index of a one-way or round-trip go leg counts as searching.
   */
  override fun isSearching(): Boolean =
    selectedDayIndex == 0 && isOneWayOrRoundTripGo(tripType)


  fun FlightSourceTab.getCombineFlightStateCase(): ObserveCombineGoFlightStateCase {
    return when (this) {
      FlightSourceTab.HNA -> combineGoFlightState
      else -> combineGoFlightStateCase
    }
  }


  fun fetchFlightWirelessService(params: FetchFlightWirelessServiceCase.Params) {
    viewModelScope.launch {
      // Failures are swallowed here. A failed fetch leaves no error state and does not cancel
      // viewModelScope.
      runCatching {
        fetchFlightWirelessServiceCase.executeAndAwait(params)
      }
    }
  }


  fun refreshFlightList() {
    // Nothing is resubmitted until a tab request has been recorded in goFlightFilterState. Sort
    // and filter are read at call time.
    goFlightFilterState.value?.also { requestParams ->
      observeFlightCase.submitParams(
        ObserveFlightCase.Params(
          searchRequest = requestParams.request,
          sortOption = sortState.value,
          filterOption = filterState.value
        )
      )
      requestParams.tab.getCombineFlightStateCase().submitParams(requestParams.request)
      requestParams.tab.getProgressCase().submitParams(requestParams.request)
    }
  }


  /**
   * Each Loading adds one to hnaLoadingCounter and each Success or Failure removes one. A flow
   * that ends without a terminal result leaves the counter raised.
   */
  fun fetchGoCalendarPrice(params: CalendarPriceCase.Params) {
    viewModelScope.launch {
      // The params are emitted before the flow is collected, so observers of plusUserState see
      // them before any price result arrives.
      plusUserState.emit(params)
      calendarPriceCase.priceCalendarFlow(params).collect { resultCalendar ->
        when (resultCalendar) {
          is com.melrefen.airlines.common.utils.Result.Loading -> hnaLoadingCounter.add()
          is com.melrefen.airlines.common.utils.Result.Success -> {
            hnaLoadingCounter.remove()
            calendarPriceFlow.emit(
              resultCalendarGoFlowMapper(
                orgCode = params.orgCode,
                dstCode = params.dstCode,
                cabinClass = params.cabinClass,
                isPlus = params.isPlus,
                resultFlightCalendar = resultCalendar
              )
            )
          }

          is com.melrefen.airlines.common.utils.Result.Failure -> hnaLoadingCounter.remove()
        }
      }
    }
  }

  fun FlightSourceTab.getLoadingCounter(): ObservableLoadingCounter {
    return when (this) {
      FlightSourceTab.HNA -> hnaLoadingCounter
      else -> loadingCounter2
    }
  }


  data class TabRequestParams(
    val tab: FlightSourceTab,
    val request: Any
  )



  fun FlightSourceTab.getFetchJob(): Job? {
    return when (this) {
      FlightSourceTab.HNA -> couponHelpTipJob
      else -> calendarPriceJob
    }
  }


  fun fetchGoFlightList(request: QueryFlightRequest, tab: FlightSourceTab) {
    // The tab's current job is read before setTabJob replaces it, so loadGoFlightList receives the
    // previous job rather than the new one.
    val fetchJob = tab.getFetchJob()
    setTabJob(tab, viewModelScope.launch {
      loadGoFlightList(
        fetchJob,
        request,
        this@FlightListViewModel,
        tab
      )
    })
  }



  fun FlightSourceTab.getProgressCase(): ObserveGoFlightProgressCase {
    return when (this) {
      FlightSourceTab.HNA -> goFlightProgress
      else -> observeGoFlightProgressCase
    }
  }


  private var backFlightListJob: Job? = null

  fun fetchBackFlightList(request: QueryBackFlightRequest) {
    // The previous return-leg collection is cancelled first, so results from an older request
    // cannot land after a newer one.
    backFlightListJob?.cancel()
    backFlightListJob = viewModelScope.launch {
      fetchBackFlightCase.invokeAsFlow(FetchBackFlightCase.Params(request))
        .collectFlightListResult()
    }
  }


  fun isDataReady(): Boolean {
    if (!isReadyToSearch()) {
      return false
    }
    if (hasFlightData()) {
      // When flight data exists, readiness also requires dataState to hold a value.
      return dataState.value != null
    }
    return true
  }


  fun fetchDomesticNearbyFlightList(isDomestic: Boolean, request: QueryFlightRequest) {
    val currentJob = nearbyFlightJob
    // Cancelling the earlier nearby-flight job keeps only the latest request's results.
    currentJob?.cancel()
    nearbyFlightJob = viewModelScope.launch {
      loadDomesticNearbyFlightList(isDomestic, this@FlightListViewModel, request)
    }
  }


  fun refresh() {
    // The need-refresh flag is cleared even when the route is invalid and the method returns
    // early.
    flightDataManager.setNeedRefresh(false)
    if (!hasValidSearchRoute()) {
      return
    }
    when {
      isOneWayOrRoundTripGo(tripType) -> {
        val tab = selectedSourceTab
        val request = if (hasSourceTabs()) {
          buildTabGoFlightRequest(tab)
        } else {
          buildGoFlightRequest()
        }
        // The request is stored per tab before fetching, so switching tabs can reuse the last
        // request built for that tab.
        tabRequests[tab] = request
        updateTabRequest(request, tab)
        fetchGoFlightList(request, tab)
      }

      isRoundTripBack(tripType) -> {
        val request = buildBackFlightRequest()
        fetchBackFlightList(request)
        updateTabRequest(request, FlightSourceTab.HNA)
      }

      isMultiTrip(tripType) -> {
        // Day index 0 loads the first multi-trip segment. Any other index loads the following
        // segment.
        if (selectedDayIndex == 0) {
          val request = buildMultiTripRequest()
          fetchMultiFlightList(request)
          updateTabRequest(request, FlightSourceTab.HNA)
        } else {
          val request = buildMultiTripNextRequest()
          fetchMultiNextFlightList(request)
          updateTabRequest(request, FlightSourceTab.HNA)
        }
      }
    }
    // Runs for every trip type, including when no branch above matched.
    onRefreshStarted()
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
    // A nearby flight starts a fresh search. Every segment takes the flight's dep/arr codes and
    // the local date of its first node. If that localDate is null, !! throws.
    val bundle = if (item.airItinerary.isNearbyFlight) {
      // 邻近航班：用该航班的出发/到达城市和日期生成新的搜索参数
      val params = flightDataManager.searchParams
      val nearbyParams = params.copy(
        segments = params.segments.map { segment ->
          segment.copy(
            orgCode = item.airItinerary.depCode,
            dstCode = item.airItinerary.arrCode,
            depDate = item.airItinerary.flightNodes.first().place.localDate!!,
          )
        },
        searchKey = SearchFlightParams.generateSearchKey(),
      )
      // Params are stored before the item is selected under the new searchKey. The bundle passes
      // that same key, so the detail page reads the nearby selection rather than the original
      // search.
      flightDataManager.updateSearchParams(nearbyParams)
      flightDataManager.selectNearbyFlightItem(nearbyParams.searchKey, item)
      bundleOf(
        "search_key" to nearbyParams.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.tripIndex,
        "extra_key_sort_info" to flightState.value.sortInfo,
        "extra_key_flightstate_info" to flightState.value.flightStateInfo,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    } else {
      flightDataManager.selectFlightItem(item)
      bundleOf(
        "search_key" to flightDataManager.searchKey,
        "page_type" to 1,
        "trip_index" to flightDataManager.tripIndex,
        "extra_key_sort_info" to flightState.value.sortInfo,
        "extra_key_flightstate_info" to flightState.value.flightStateInfo,
        "extra_key_default_open_cabin_class" to cabinClass,
      )
    }
    viewModelScope.launch {
      sendAction(FlightAction.OpenFlightDetail(bundle))
    }
    onFlightSelected(item.airItinerary)
  }


    val searchResultState: StateFlow<*>


    val calendarRestricted: Boolean


    val _selectedTab = MutableStateFlow<FlightSourceTab?>(null)


    val flightListFlow: Flow<*>


    val _hnaTabState = MutableStateFlow<FlightSearchResult?>(null)


    val _otherTabState = MutableStateFlow<FlightSearchResult?>(null)


    // 优惠券航班日历最低价
    val _calendarPriceInput = MutableStateFlow<Map<String, DayInfo>>(mapOf())


    val _calendarState = MutableStateFlow(buildCalendarState())


    val _mutableScrollState = MutableStateFlow<String?>(null)


    val _calendarPriceRequests = MutableStateFlow<QueryFlightRequest?>(null)


    val eventFlow: Flow<*>


    val bottomBarState: StateFlow<*>


    // 按来源分开保存的航班查询任务
    var hnaFlightJob: Job? = null

    var otherFlightJob: Job? = null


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

    private val plusCalendarEnabled: Boolean

    private val hnaSearchState: MutableStateFlow<*>

    private val otaSearchState: MutableStateFlow<*>

    private val hnaResultState: MutableStateFlow<FlightErrorState?>

    private val otaResultState: MutableStateFlow<FlightErrorState?>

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

    override fun getLoadingState(): StateFlow<Map<ProgressOwner, LoadingState>> = delegate.getLoadingState()


    fun fetchMultiFlightList(request: MultiTripRequest) {
        // A new multi-trip request cancels the previous collection, so an older, slower response
        // can never overwrite the newer list.
        activityTipJob?.cancel()
        activityTipJob = viewModelScope.launch {
            collectFlightListResult(fetchMultiFlightCase(FetchMultiFlightCase.Params(request)))
        }
    }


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

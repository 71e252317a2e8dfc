package com.melrefen.airlines.ui.flight.result

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.key
import com.melrefen.airlines.data.repo.flight.filterAndSort
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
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
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.utils.combine
import com.zalnolia.hnairlib.utils.combineTransform
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

    companion object
}

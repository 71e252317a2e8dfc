package com.melrefen.airlines.ui.flight.result

import android.content.Context

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.common.BaseViewModel
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.domain.book.GetCouponHelpTipCase
import com.melrefen.airlines.domain.calendar.CalendarBackPriceCase
import com.melrefen.airlines.domain.calendar.CalendarPriceCase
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
import com.melrefen.airlines.domain.flight.ObserveFlightCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableActivityCase
import com.melrefen.airlines.domain.flight.ObserveFlightMaxAvailableCouponCase
import com.melrefen.airlines.domain.flight.ObserveFlightWirelessServiceCase
import com.melrefen.airlines.domain.flight.SelectedPreviousFlightMapper
import com.melrefen.airlines.domain.flight.UpdateAvailableActivitiesCase
import com.melrefen.airlines.domain.flight.UpdateAvailableCouponsCase
import com.melrefen.airlines.domain.plus.FetchBrandPlusAdConfigCase
import com.melrefen.airlines.domain.plus.ObserveIsPlus666UserCase
import com.melrefen.airlines.domain.trips.FlightTagConfigCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
class FlightListViewModel @Inject constructor(
    private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val flightDataManager: FlightDataManger,
    private val observeFlightCase: ObserveFlightCase,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
    private val fetchBackFlight: FetchBackFlightCase,
    private val fetchMultiFlightCase: FetchMultiFlightCase,
    private val fetchMultiNextFlightCase: FetchMultiNextFlightCase,
    private val fetchNearbyFlightCase: FetchNearbyFlightCase,
    private val fetchNearbyFlightList: FetchNearbyFlightListCase,
    private val calendarPriceCase: CalendarPriceCase,
    private val calendarBackPriceCase: CalendarBackPriceCase,
    private val cmsManager: CmsManager,
    private val fetchFlightWirelessServiceCase: FetchFlightWirelessServiceCase,
    private val observeFlightWirelessServiceCase: ObserveFlightWirelessServiceCase,
    private val flightTagConfig: FlightTagConfigCase,
    private val fetchBrandPlusAdConfigCase: FetchBrandPlusAdConfigCase,
    private val flightItemCase: FlightItemCase,
    private val combineGoFlightProvider: Provider<CombineGoFlightCase>,
    private val goFlightProgressProvider: Provider<CombineGoFlightProgressCase>,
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
    private val userManager: UserManager
) : BaseViewModel(), FlightSearchManager,
    FlightListViewModelDelegate by delegate {
    // Read through to the manager on each access rather than cached here.
    private val searchState: StateFlow<SearchState?>
        get() = flightDataManager.searchState

    var backCmsInfo: CmsInfo? = null
    var goCmsInfo: CmsInfo? = null

    // The tab key also indexes requestsByTab and the per-tab filter map, so the starting tab must
    // have entries there for dependent states to be non-null.
    private val selectedTab = MutableStateFlow("currency")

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

    private val requestsByTab = flightDataManager.requestsByTab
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
    private val goFlightFilterState = MutableStateFlow<Map<String, AirlineFilterTag?>>(emptyMap())

    private val mutableFooterState = MutableStateFlow(false)
    private val calendarPriceRequests = MutableStateFlow<Map<String, CalendarPrice?>>(emptyMap())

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

    // Nulls are dropped, so only tabs with the sub-branch flag trigger a fetch, and a newer
    // trigger cancels an older fetch. WhileSubscribed(5000) keeps the upstream alive for 5 s after
    // the last collector leaves, so a quick resubscribe does not refetch.
    private val brandPlusAdConfig = brandPlusAdFlow.filterNotNull()
        .mapLatest {
            fetchBrandPlusAdConfigCase.invoke(FetchBrandPlusAdConfigCase.Input(550))
        }.map {
            BrandPlusInfo(
                shiHuiLevel = it?.shihuiLevel, mileageTips = it?.mileageTips
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )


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

    // Positions in args follow the argument order of this combine, so adding, removing or moving a
    // source flow means updating every index below. The result stays null until a date is selected
    // and the current tab has a query request.
    private val bookingTabsState: StateFlow<BookingCalendarState?> = combine(
        selectedTab,
        mutableSelectedDate,
        dateTagFlow,
        flightTagState,
        calendarPriceFlow,
        activityTipState,
        mutableScrollState,
        mutableFooterState,
        flightState
    ) { args ->
        val tab = args[0] as String
        // no date has been selected yet
        val selectDate = args[1] as? HebCalendarDate ?: return@combine null
        val tagDateMap = args[2] as? PriceCalendarTagDateMap
        val cmsInfo = args[3] as? CmsInfo
        val calendarPriceState = args[4] as? CalendarPriceState
        val couponHelpTip = args[5] as? String
        val scrollState = args[6] as? ScrollState
        // The footer flow starts at false and holds a plain Boolean, so this hard cast cannot meet
        // null.
        val hasMore = args[7] as Boolean
        // flightState maps null to FlightListTabState.empty, so this hard cast always receives a
        // value.
        val flightTabState = args[8] as FlightListTabState

        val flightQueryReq = requestsByTab[tab]?.flightQueryReq
            ?: return@combine null

        val calendarHeks = calendarPriceState?.calendarHeks
        // Null when queryChannelFrom() returns null or the channel is insurance; otherwise the
        // spinner shows the request's departure date.
        val spinnerDateStr = queryChannelFrom()?.run {
            if (this == QueryChannel.INSURANCE.channel) null else flightQueryReq.depDate
        }

        BookingCalendarState(
            date = selectDate,
            flightQueryReq = flightQueryReq,
            dateAvailableSelect = flightQueryReq.returnUiState?.minDepDate.toDate()
                .getControlDateSelect() ?: selectDate.toDate(),
            cmsInfo = cmsInfo,
            calendarPriceState = calendarPriceState,
            dateTagMap = tagDateMap,
            couponHelpTip = couponHelpTip,
            spinnerDateStr = spinnerDateStr,
            needSpinnerFlight = calendarHeks?.hasQueryReq ?: false,
            scrollState = scrollState,
            isReFetch = flightQueryReq.returnUiState?.isReFetch ?: false,
            hasMore = hasMore,
            returnUiState = flightQueryReq.returnUiState,
            flightQueryReqV0 = flightQueryReq.copy(direction = QueryDirection.ROUNDTRIP.name),
            isLoading = flightTabState.isLoading
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    //loading
    override val loadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()

    override val hnaLoadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()

    //loading2
    override val loadingCounter2: ObservableLoadingCounter =
        ObservableLoadingCounter()

    //往返后续航班loading
    override val backLoadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()

    //nearby
    override val nearbyLoadingCounter: ObservableLoadingCounter =
        ObservableLoadingCounter()


    // Waits for the first non-null booking state. minDate falls back to the request's depDate when
    // no return range is set. Calendar prices show only off the "hna" tab and only when there is
    // no back flight.
    private val calendarState = combine(
        selectedTab, bookingTabsState.filterNotNull()
    ) { currentTab, tabsState ->
        val query = tabsState.flightQueryReq
        CalendarState(
            tabSwitchEnable = canSwitchTab,
            tabKey = currentTab,
            minDate = query.returnUiState?.minDepDate ?: query.depDate,
            maxDate = query.returnUiState?.maxDepDate,
            departure = query.orgCity,
            arrival = query.dstCity,
            cmsInfo = tabsState.cmsInfo,
            dateTagMap = tabsState.dateTagMap,
            availableDate = tabsState.dateAvailableSelect,
            selectDate = tabsState.date,
            query = query,
            calendarPriceKey = tabsState.calendarPriceState?.currentRequireKey,
            calendarHeks = tabsState.calendarPriceState?.calendarHeks,
            isShowCalendarPrice = currentTab != "hna" && !canSwitchTab,
            platform = activeAccount()?.memberVo?.platform,
            hebCalendarByHna = tabsState.calendarPriceState?.hebCalendarByHna
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    //hna
    override val hnaTabState = MutableStateFlow<HnaFlightListState?>(null)


    private val mutableBannerState = MutableStateFlow<BannerState?>(null)

    private val availableFilterState = MutableStateFlow(false)

    companion object
}

package com.melrefen.airlines.ui.trips

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.customerservice.CustomerServiceCase
import com.melrefen.airlines.customerservice.CustomerServiceEntry
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.api.model.trips.RecommendFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.melrefen.airlines.data.model.trips.TripOfPassenger
import com.melrefen.airlines.data.model.trips.TripSchedule
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.data.repo.trips.DelayFlightState
import com.melrefen.airlines.domain.badge.BadgeManager
import com.melrefen.airlines.domain.home.AirportParam
import com.melrefen.airlines.domain.home.FloorSaleAirportCase
import com.melrefen.airlines.domain.home.FloorSaleCase
import com.melrefen.airlines.domain.location.ObserveLocationCase
import com.melrefen.airlines.domain.location.UpdateLocationCase
import com.melrefen.airlines.domain.order.OrderPayNoticeDelegate
import com.melrefen.airlines.domain.trips.CheckTripFromMyOrderCase
import com.melrefen.airlines.domain.trips.CheckTripStatusCase
import com.melrefen.airlines.domain.trips.ObserveDelayFlightCase
import com.melrefen.airlines.domain.trips.ObserveRecommendFlightCase
import com.melrefen.airlines.domain.trips.ObserveTripDataSourceCase
import com.melrefen.airlines.domain.trips.ObserveTripListCase
import com.melrefen.airlines.domain.trips.TripsAdCase
import com.melrefen.airlines.domain.trips.UpdateHomeTripCardStatusCase
import com.melrefen.airlines.domain.trips.UpdateRecommendFlightCase
import com.melrefen.airlines.domain.trips.UpdateShortTripStatusCase
import com.melrefen.airlines.domain.trips.UpdateTripListCase
import com.melrefen.airlines.domain.trips.UserTripInfoCase
import com.melrefen.airlines.domain.user.ObserveUserCase
import com.melrefen.airlines.domain.user.UpdateUserCase
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.trips.TripInfo
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.config.CmsName
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.home.floor.FloorSale
import com.hwangjr.rxbus.Bus
import com.hwangjr.rxbus.RxBus
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import com.melrefen.airlines.ui.home.HomeTripState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * The trips tab: the user's trip cards (from the trip list kept by the domain layer, with delay
 * notices and CMS entries merged in), the pending-payment card, the recommended flights and the
 * special-fare floor shown when there is no trip, the user's flight statistics, and the one-shot
 * actions (open a page, show a tip) that a tap on a card asks the screen to carry out.
 *
 * It is shared with the home tab (activity scope), so both show the same trips.
 */
@HiltViewModel
class TripsViewModelV2 @Inject constructor(
    application: Application,
    val userManager: UserManager,
    val configManager: ConfigManager,
    val cmsManager: CmsManager,
    observeUser: ObserveUserCase,
    private val updateUserInfo: UpdateUserCase,
    private val updateTripListCase: UpdateTripListCase,
    observeTripDataSourceCase: ObserveTripDataSourceCase,
    private val updateRecommendFlightCase: UpdateRecommendFlightCase,
    observeRecommendFlightCase: ObserveRecommendFlightCase,
    private val updateShortTripStatusCase: UpdateShortTripStatusCase,
    private val checkTripFromMyOrder: CheckTripFromMyOrderCase,
    val checkTripStatusCase: CheckTripStatusCase,
    private val updateHomeTripCardStatusCase: UpdateHomeTripCardStatusCase,
    observeDelayFlightCase: ObserveDelayFlightCase,
    val userTripInfoUseCase: UserTripInfoCase,
    tripsAdCase: TripsAdCase,
    val updateLocationCase: UpdateLocationCase,
    observeLocationCase: ObserveLocationCase,
    val floorSaleCase: FloorSaleCase,
    val floorSaleAirportCase: FloorSaleAirportCase,
    private val badgeManager: BadgeManager,
    private val orderPayNoticeDelegate: OrderPayNoticeDelegate,
    observeTripListCase: ObserveTripListCase,
    customerServiceCase: CustomerServiceCase,
    private val dispatchers: CoroutinesDispatcherProvider,
) : AndroidViewModel(application) {

    /** Whether the trip list has finished its first load since the last login change. */
    enum class LoadingState {
        DEFAULT,
        LOADING,
        FINISHED
    }

    val context: Context = application

    /**
     * One-shot actions for the screen. The last one is replayed to a screen that starts collecting
     * late (after a configuration change) until the screen reports it through clearAction.
     */
    val tripActions = MutableSharedFlow<TripAction>(replay = 1, extraBufferCapacity = 8)

    val refreshStateFlow = MutableStateFlow(TripRefreshState())

    /** [refreshStateFlow] under the name LoginStatusCollector writes it by. */
    val refreshStateLiveData: MutableStateFlow<TripRefreshState> get() = refreshStateFlow

    val loadingStateFlow = MutableStateFlow(LoadingState.DEFAULT)

    /** [loadingStateFlow] under the name LoginStatusCollector writes it by. */
    val loadingStateLiveData: MutableStateFlow<LoadingState> get() = loadingStateFlow

    /** True while a trip-list request runs (drives the loading indicator over the list). */
    val isLoading = MutableStateFlow(false)

    /** The generation of the trips state last published (TripStateCollector). */
    val generationLiveData = MutableLiveData<Long>()

    /** The trips tab's state, as TripStateCollector publishes it. */
    val tripsStateFlow = MutableStateFlow(TripsState.DEFAULT)

    var refreshJob: Job? = null

    private val refreshRateLimiter = TripRefreshRateLimiter()

    private var uiVisible = false

    private val userStateFlow: Flow<TripsUserState> = UserStateFlow(observeUser.flow, this)

    /** The tab's CMS entries (CMS "imgAndLink"). */
    private val tripsCmsInfos: Flow<List<CmsInfo>> = cmsManager.configFlow("imgAndLink")

    private val tripShowStates: Flow<List<TripShowState>> = combine(
        observeTripListCase.flow,
        observeDelayFlightCase.flow,
        tripsCmsInfos,
    ) { trips, delays, cms -> tripShowStateList(trips, delays, cms) }

    /** The "other tickets" entrance: the CMS entry of type trip_other_ticket, when it has a title. */
    private val otherTicketEntrance: Flow<CmsInfo?> = CmsInfoFlow(tripsCmsInfos)

    /** The trip data source the backend reported ("rtee" when trips come from the e-ticket system). */
    val shownTip: Flow<TripShownTipState> =
        ShownTipFlow(observeTripDataSourceCase.flow, this)

    /** The same for the non-scheduled trips, with their own text and page. */
    private val helpTip: Flow<TripShownTipState> =
        NonScheduleTipFlow(observeTripDataSourceCase.flow, this)

    private val tripsState: Flow<TripsState> = combine(
        userStateFlow,
        loadingStateFlow,
        refreshStateFlow,
        tripShowStates,
        combine(shownTip, helpTip, otherTicketEntrance, ::Triple),
    ) { userState, loadingState, refreshState, trips, (tip, help, entrance) ->
        tripsStateOf(userState, loadingState, refreshState, trips, tip, help, entrance)
    }

    val pendingPayOrder: StateFlow<PayNotice?> = orderPayNoticeDelegate.payNoticeState

    val recommendedFlightsFlow: StateFlow<List<RecommendFlight>> = observeRecommendFlightCase.flow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** [recommendedFlightsFlow] under the name TripsContentLaunches collects it by. */
    val recommendFlow: Flow<List<RecommendFlight>> get() = recommendedFlightsFlow

    val specialFlightFlow: StateFlow<FloorSale?> = floorSaleCase.floorSale

    /** The special-fare floors as they load (SpecialTicketCollector). */
    val specialTicketFlow: Flow<FloorSale> = specialFlightFlow.filterNotNull()

    /** The trip-tab slider (CMS "imgAndLink" entries of type TRIPSLIDER). */
    val bannerFloorsFlow: StateFlow<List<CmsInfo>> = tripsAdCase.flow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    private val userFlightInfoState = MutableStateFlow<UserFlightInfo?>(null)
    val userFlightInfoFlow: StateFlow<UserFlightInfo?> = userFlightInfoState.asStateFlow()

    /** [userFlightInfoState] under the name UserFlightInfoCollector writes it by. */
    val userFlightInfoLiveData: MutableStateFlow<UserFlightInfo?> get() = userFlightInfoState

    /** The home page's trip card: the first trip, the trip count and the flight statistics. */
    val homeTripState: StateFlow<HomeTripState> = combine(
        observeUser.flow,
        tripShowStates,
        userFlightInfoState,
    ) { user, trips, info -> HomeTripStateCombiner()(user, trips, trips.size, info) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, HomeTripState.empty())

    val customerServiceEntryLiveData = customerServiceCase.customerServiceFlow
        .map { entries -> entries.firstOrNull() }
        .asLiveData()

    /** The full-screen loading while a card's status is checked (CheckTripStatusAction); TripList draws it. */
    val progressController = ProgressController()

    /** Keeps the home page's trip card up to date. */
    val homeCardManager = HomeCardManager()

    /** The bus the home page hears "update the trip card" on. */
    val eventBus: Bus get() = RxBus.get()

    /** The special-fare floor's airport is kept by the floor case (SelectedAirportAction). */
    val airportParamStore: FloorSaleCase get() = floorSaleCase

    /** True while the special-fare floor waits for a picked airport (its title opens nothing then). */
    val isAirportLoading = MutableStateFlow(false)

    /** Whether the app may read the location. */
    val isLocationGranted: Boolean
        get() = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** A login change takes a new location fix only where the location may be read. */
    val shouldRefreshLocation: Boolean get() = isLocationGranted

    init {
        observeUser(Unit)
        observeTripListCase(Unit)
        observeDelayFlightCase(Unit)
        observeTripDataSourceCase(Unit)
        observeRecommendFlightCase(Unit)
        tripsAdCase(Unit)
        observeLocationCase(Unit)
        viewModelScope.launch { tripsState.collect(TripStateCollector(this@TripsViewModelV2)) }
        // A login or logout starts the trips over: a new generation, a fresh load.
        viewModelScope.launch { userManager.loginStatusFlow.collect(LoginStatusCollector(this@TripsViewModelV2)) }
        viewModelScope.launch { observeLocationCase.flow.collect(LocationResultCollector(this@TripsViewModelV2)) }
    }

    /** The loading indicator follows the refresh of the state published. */
    fun applyRefreshState(state: TripsState) {
        isLoading.value = state.refreshState.isLoading
    }

    fun applyTripsState(state: TripsState) {
        tripsStateFlow.value = state
    }

    /** Pull to refresh: reloads the trips, the pay notice and the statistics. */
    fun onRefresh() {
        loadTrips(force = true)
    }

    /** Starts over from an empty list (before a pull to refresh). */
    fun clearFlightInfo() {
        userFlightInfoState.value = null
    }

    /** Called when the home page asks for fresh trips. */
    fun reloadTrips() {
        loadTrips(force = false)
    }

    /**
     * Loads the trip list from the backend. A forced refresh (pull to refresh) is limited to one a
     * minute; the first load after a login change always runs.
     */
    fun loadTrips(force: Boolean = false) {
        if (!refreshRateLimiter.tryRefresh(force) && refreshJob?.isActive == true) return
        refreshJob?.cancel()
        val generation = refreshStateFlow.value.generation
        refreshStateFlow.value = TripRefreshState(isLoading = true, generation = generation)
        if (loadingStateFlow.value == LoadingState.DEFAULT) {
            loadingStateFlow.value = LoadingState.LOADING
        }
        refreshJob = viewModelScope.launch {
            updateTripListCase(UpdateTripListCase.Params(refresh = force, source = Source.FLY))
                .collect(TripsViewModelV2UpdateTripListCollector(this@TripsViewModelV2, generation))
            onUpdateTripListCompletion(null)
            refreshRateLimiter.markRefreshed()
            loadUserTrips()
            // The near trips' flight status and the first two's check-in (counter, gate, seat) for their cards.
            updateShortTripStatusCase(Unit).collect { }
        }
        orderPayNoticeDelegate.loadPayNotice(force, Source.FLY)
        // The CMS names the cards' menus (TripMenuConfigCase) and the slider (TripsAdCase) read.
        cmsManager.fetchCms(CmsName.TRIPS, Source.FLY)
        cmsManager.fetchCms(CmsName.IMAGE_AND_LINK, Source.FLY)
        viewModelScope.launch {
            updateRecommendFlightCase(UpdateRecommendFlightCase.Params(Source.FLY)).collect { }
        }
    }

    /** Loads the user's flight statistics (flights, miles, weather of the next departure). */
    fun loadUserTrips() {
        viewModelScope.launch {
            val info = runCatching { UserFlightInfoFetcher(this@TripsViewModelV2, Source.FLY)() }.getOrNull()
            UserFlightInfoCollector(this@TripsViewModelV2).emit(info)
        }
    }

    fun onUiVisibilityChanged(isVisible: Boolean) {
        val becameVisible = isVisible && !uiVisible
        uiVisible = isVisible
        if (becameVisible) {
            loadTrips(force = false)
        }
    }

    /**
     * A tap on a trip card: a code-share flight first explains who operates it; any other flight's
     * status is checked (CheckTripStatusAction) and then opened.
     */
    fun onTripCardClicked(tripShowState: TripShowState) {
        viewModelScope.launch {
            if (tripShowState.tripItem.share) {
                tripActions.emit(TripAction.NavigateToShareFlightDialog(tripShowState))
            } else {
                CheckTripStatusAction(tripShowState, this@TripsViewModelV2)()
            }
        }
    }

    /** The user confirmed the code-share notice: the flight status, once checked. */
    fun fetchH5DetailParams(tripShowState: TripShowState) {
        viewModelScope.launch { CheckTripStatusAction(tripShowState, this@TripsViewModelV2)() }
    }

    fun onMenuItemClicked(tripMenuItem: TripMenuItem) {
        val cmsInfo = tripMenuItem.cmsInfo ?: return
        viewModelScope.launch { tripActions.emit(TripAction.DeepLink(cmsInfo)) }
    }

    fun onExpiryHelpClicked(cmsInfo: CmsInfo) {
        viewModelScope.launch { tripActions.emit(TripAction.DeepLink(cmsInfo)) }
    }

    /** The screen has carried out the action: it is not replayed again. */
    fun clearAction(action: TripAction) {
        if (tripActions.replayCache.lastOrNull() == action) {
            tripActions.resetReplayCache()
        }
    }

    /** Loads the special-fare floor again for its airport (or the remembered one). */
    fun fetchSpecialTicketData() {
        viewModelScope.launch {
            val param = floorSaleCase.selectedAirport
                ?: floorSaleAirportCase.selectAirportByLocation(null)
            floorSaleCase.updateFloorSale(param)
        }
    }

    /** The user picked the special-fare floor's airport in the airport list: the floor waits for it. */
    fun selectAirport(airportInfo: SelectAirportInfo) {
        setAirportLoading(true)
        viewModelScope.launch { SelectedAirportAction(airportInfo, this@TripsViewModelV2)() }
    }

    fun setAirportLoading(loading: Boolean) {
        isAirportLoading.value = loading
    }

    /** After the location permission answer: reports the location (LocationResultCollector hears it). */
    fun getNearbyAirports(isGranted: Boolean) {
        updateLocationCase(UpdateLocationCase.Params(isGranted = isGranted))
    }

    /** Takes a new location fix (the last one came before the login change). */
    fun refreshLocation() {
        updateLocationCase(UpdateLocationCase.Params(isGranted = true, refresh = true))
    }

    /** The special-fare floor takes the located city's airport (or the remembered or a random one). */
    fun updateCity(city: String?) {
        viewModelScope.launch {
            floorSaleCase.updateFloorSale(floorSaleAirportCase.selectAirportByLocation(city))
        }
    }

    /** No location: a floor with no airport of its own takes the remembered or a random one. */
    fun handleLocationError() {
        if (floorSaleCase.selectedAirport == null) {
            updateCity(null)
        }
    }

    /** Shows and hides one full-screen loading. */
    class ProgressController {
        val isShowing = MutableStateFlow(false)

        fun show() {
            isShowing.value = true
        }

        fun hide() {
            isShowing.value = false
        }
    }

    inner class HomeCardManager {
        /** Brings the flight and check-in status of the home card's trip up to date. */
        fun refresh() {
            viewModelScope.launch {
                updateHomeTripCardStatusCase(
                    UpdateHomeTripCardStatusCase.Params(count = 1, source = Source.HOME)
                ).collect { }
            }
        }
    }
}

/** The floor case keeps the floor's airport as its selected one. */
internal fun FloorSaleCase.setAirportParam(param: AirportParam) = selectAirport(param)

/**
 * The trip cards, one per trip in list order, with the app's texts for their status. A delay answer
 * or a CMS change comes in as a new call, so the cards are built again from the trips as they stand.
 */
internal fun toTripShowStates(
    tripList: List<TripInfo>,
    delays: Map<TripIds, DelayFlightState>,
    cmsInfos: List<CmsInfo>,
): List<TripShowState> = tripList.map { it.toShowState(AppHelper.getContext()) }

/**
 * The tab's state from its parts. A tip that is to be shown goes under the last card of its kind:
 * [shownTip] under the scheduled trips, [helpTip] under the non-scheduled ones.
 */
internal fun buildTripList(
    userStateIn: TripsUserState,
    loadingState: TripsViewModelV2.LoadingState,
    isRefreshingTripInfo: Boolean,
    trips: List<TripShowState>,
    shownTip: TripShownTipState,
    helpTip: TripShownTipState,
    weatherInfo: CmsInfo?,
): TripsState {
    val lastRegular = trips.indexOfLast { it.schedule == TripSchedule.Regular }
    val lastIrregular = trips.indexOfLast { it.schedule == TripSchedule.Irregular }
    return TripsState(
        isLoading = isRefreshingTripInfo,
        loadingState = loadingState,
        userState = userStateIn,
        tripList = trips.mapIndexed { index, trip ->
            when (index) {
                lastRegular -> trip.copy(bottomState = shownTip.takeIf { it.showHelp })
                lastIrregular -> trip.copy(bottomState = helpTip.takeIf { it.showHelp })
                else -> trip
            }
        },
        otherTicketEntrance = weatherInfo,
    )
}

private fun TripInfo.toShowState(context: Context): TripShowState {
    val item = tripItem
    val replaceFlight = tripAndPassenger.replaceFlights.firstOrNull()
    val offsetDays = if (item.orgDate != null && item.dstDate != null) {
        ChronoUnit.DAYS.between(item.orgDate, item.dstDate)
    } else 0L
    return TripShowState(
        tripItem = item,
        schedule = item.schedule,
        flightNo = item.flightNo,
        operatingFlightNo = item.operateFlightNo,
        airlineName = item.marketAirlineName,
        isAdjusted = !item.scheduleChange.isNullOrBlank(),
        orgCode = item.orgCode,
        orgName = item.orgName,
        orgDate = showFlightDate ?: item.orgDate,
        orgDayOfWeek = item.orgWeekDay,
        dstCode = item.dstCode,
        dstName = item.dstName,
        dstDateOffsetText = if (offsetDays > 0) "+$offsetDays" else "",
        dstImageUrl = item.dstImageUrl,
        flightStatus = createReplaceAwareStrategy(this).buildState(item, context),
        menuItems = menuItems,
        h5DetailParams = h5DetailParams,
        h5DetailParamsReplaceFlightNo = replaceFlight?.flightNo,
        checkInState = tripAndPassenger.tripOfPassenger?.toCheckInState(item),
    )
}

/**
 * The card's check-in row from what the check-in queries stored for the passenger: none until a counter, a gate or
 * a check-in is known. The e-boarding pass opens the check-in pages' ebp route of the leg and ticket.
 */
private fun TripOfPassenger.toCheckInState(item: TripItem): CheckInState? =
    takeIf { isCheckedIn() || !checkInTable.isNullOrBlank() || !boardGate.isNullOrBlank() }?.let {
        CheckInState(
            isCheckedIn = isCheckedIn(),
            checkInTable = checkInTable.orEmpty(),
            gateNo = boardGate.orEmpty(),
            seatNo = seatNo.orEmpty(),
            showEBoardingPass = isShowBoardingPass(),
            eBoardingPassUrl = "/checkIn/ebp/${item.orgCode}${item.dstCode}?ticketNo=${item.ticketNo}",
        )
    }

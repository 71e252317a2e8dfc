package com.melrefen.airlines.ui.trips

import android.app.Application
import android.content.Context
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
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.domain.badge.BadgeManager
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
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.home.floor.FloorSale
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

    val loadingStateFlow = MutableStateFlow(LoadingState.DEFAULT)

    /** True while a trip-list request runs (drives the loading indicator over the list). */
    val isLoading: Flow<Boolean> = refreshStateFlow.map { it.isLoading }

    var refreshJob: Job? = null

    private val refreshRateLimiter = TripRefreshRateLimiter()

    private var uiVisible = false

    private val userStateFlow: Flow<TripsUserState> = UserStateFlow(observeUser.flow, this)

    private val tripShowStates: Flow<List<TripShowState>> = combine(
        observeTripListCase.flow,
        observeDelayFlightCase.flow,
    ) { trips, _ -> trips.map { it.toShowState() } }

    /** The "other tickets" entrance: the CMS entry of type trip_other_ticket, when it has a title. */
    private val otherTicketEntrance: Flow<CmsInfo?> = CmsInfoFlow(cmsManager.configFlow("imgAndLink"))

    val state: StateFlow<TripsState> = combine(
        userStateFlow,
        loadingStateFlow,
        refreshStateFlow,
        tripShowStates,
        otherTicketEntrance,
    ) { userState, loadingState, refreshState, trips, entrance ->
        TripsState(
            isLoading = refreshState.isLoading,
            loadingState = loadingState,
            userState = userState,
            tripList = trips,
            otherTicketEntrance = entrance,
            refreshState = refreshState,
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, TripsState.DEFAULT)

    /** The trip data source the backend reported ("rtee" when trips come from the e-ticket system). */
    val shownTip: Flow<TripShownTipState> =
        ShownTipFlow(observeTripDataSourceCase.flow, this)

    val pendingPayOrder: StateFlow<PayNotice?> = orderPayNoticeDelegate.payNoticeState

    val recommendedFlightsFlow: StateFlow<List<RecommendFlight>> = observeRecommendFlightCase.flow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val specialFlightFlow: StateFlow<FloorSale?> = floorSaleCase.floorSale

    /** The trip-tab slider (CMS "imgAndLink" entries of type TRIPSLIDER). */
    val bannerFloorsFlow: StateFlow<List<CmsInfo>> = tripsAdCase.flow
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    val userFlightInfoLiveData = MutableLiveData<UserFlightInfo?>()

    private val userFlightInfoState = MutableStateFlow<UserFlightInfo?>(null)
    val userFlightInfoFlow: StateFlow<UserFlightInfo?> = userFlightInfoState.asStateFlow()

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

    init {
        observeUser(Unit)
        observeTripListCase(Unit)
        observeDelayFlightCase(Unit)
        observeTripDataSourceCase(Unit)
        observeRecommendFlightCase(Unit)
        tripsAdCase(Unit)
        observeLocationCase(Unit)
        viewModelScope.launch {
            // A login or logout starts the trips over: a new generation, a fresh load.
            userStateFlow.map { it.userType }.collect { onLoginChanged() }
        }
    }

    private fun onLoginChanged() {
        refreshJob?.cancel()
        refreshJob = null
        refreshStateFlow.value =
            TripRefreshState(generation = refreshStateFlow.value.generation + 1)
        loadingStateFlow.value = LoadingState.DEFAULT
        refreshRateLimiter.reset()
        loadTrips(force = false)
    }

    /** Pull to refresh: reloads the trips, the pay notice and the statistics. */
    fun onRefresh() {
        loadTrips(force = true)
    }

    /** Starts over from an empty list (before a pull to refresh). */
    fun clearFlightInfo() {
        userFlightInfoState.value = null
        userFlightInfoLiveData.value = null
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
        }
        orderPayNoticeDelegate.loadPayNotice(force, Source.FLY)
        viewModelScope.launch {
            updateRecommendFlightCase(UpdateRecommendFlightCase.Params(Source.FLY)).collect { }
        }
    }

    /** Loads the user's flight statistics (flights, miles, weather of the next departure). */
    fun loadUserTrips() {
        viewModelScope.launch {
            val info = runCatching {
                userTripInfoUseCase.executeSync(UserTripInfoCase.Params(Source.FLY))
            }.getOrNull()
            userFlightInfoState.value = info
            userFlightInfoLiveData.value = info
        }
    }

    fun onUiVisibilityChanged(isVisible: Boolean) {
        val becameVisible = isVisible && !uiVisible
        uiVisible = isVisible
        if (becameVisible) {
            loadTrips(force = false)
        }
    }

    /** A tap on a trip card: a code-share flight first explains who operates it. */
    fun onTripCardClicked(tripShowState: TripShowState) {
        viewModelScope.launch {
            if (tripShowState.tripItem.share) {
                tripActions.emit(TripAction.NavigateToShareFlightDialog(tripShowState))
            } else {
                tripActions.emit(TripAction.NavigateToTripStatus(tripShowState))
            }
        }
    }

    /** The user confirmed the code-share notice: open the flight status. */
    fun fetchH5DetailParams(tripShowState: TripShowState) {
        viewModelScope.launch {
            tripActions.emit(TripAction.NavigateToTripStatus(tripShowState))
        }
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

    /** Loads the special-fare floor for the chosen airport (or the remembered one). */
    fun fetchSpecialTicketData(airportInfo: SelectAirportInfo? = null) {
        viewModelScope.launch {
            if (airportInfo != null) {
                floorSaleAirportCase.rememberSelectedAirport(airportInfo)
            }
            val param = floorSaleCase.selectedAirport
                ?: floorSaleAirportCase.selectAirportByLocation(null)
            floorSaleCase.updateFloorSale(param)
        }
    }

    /** After the location permission answer: reports the location and reloads the fares. */
    fun getNearbyAirports(isGranted: Boolean) {
        updateLocationCase(UpdateLocationCase.Params(isGranted = isGranted))
        fetchSpecialTicketData()
    }

    private fun TripInfo.toShowState(): TripShowState {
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
        )
    }
}

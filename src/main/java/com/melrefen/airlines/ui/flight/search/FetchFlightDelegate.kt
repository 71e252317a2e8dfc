/*
 * Prefetches the first outbound flight list in the background, using form state that other code
 * writes into this class's public MutableStateFlows. The search-type, trip-type and airport flows
 * are combined into baseReady, which is true only for a cash, one-way search with both airport
 * codes present, and homeScene further requires homeVisible. Collectors started in init fetch when
 * homeScene turns true, or when a non-null departure date arrives while the home page is visible.
 * Before fetching they require the check use case to validate the form and the global cache to
 * report no rate limit for that scene. Each fetch cancels the one before it, and any login status
 * emission cancels the running fetch.
 */
package com.melrefen.airlines.ui.flight.search

import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.flight.PassengerQueryPolicy
import com.melrefen.airlines.data.model.flight.SearchFlightParams
import android.content.Context
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.utils.toLocalDate
import com.melrefen.airlines.common.ObservableLoadingCounter
import com.melrefen.airlines.data.common.ApiGlobalCache
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.domain.flight.CheckSearchCase
import com.melrefen.airlines.domain.flight.FetchFirstFlightCase
import com.melrefen.airlines.repo.user.UserManager
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.melrefen.airlines.domain.calendar.DateInfo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Passenger counts come from PassengerQueryPolicy, which is told to include infants only when the
 * flight is international. Both dates use the ISO date format, and nextDate stays null when the
 * params have no return date. The default argument derives the international flag from the params
 * themselves.
 */
fun SearchFlightParams.toQueryFlightRequest(
    isInternationalFlight: Boolean = this.isInternationalFlight()
): QueryFlightRequest {
    val passengerCount = PassengerQueryPolicy.resolve(
        params = this,
        includeInfantForInternational = isInternationalFlight
    )
    // Each cabin class is sent as its code, keeping the params' order.
    val cabinClasses = cabinClasses.map { it.code }
    return QueryFlightRequest(
        cabins = cabinClasses,
        orgCode = orgCode,
        dstCode = dstCode,
        depDate = depLocalDate.format(HnaDateTimeFormatter.isoDateFormat),
        nextDate = returnLocalDate?.format(HnaDateTimeFormatter.isoDateFormat),
        adultCount = passengerCount.adultCount,
        childCount = passengerCount.childCount,
        infantCount = passengerCount.infantCount,
        tripType = TripTypeMapper.typeToCode(tripType),
        "3",
        specialZone = specialZone
    )
}

@Singleton
class FetchFlightDelegate @Inject constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope private val scope: CoroutineScope,
    private val userManager: UserManager,
    private val apiGlobalCache: ApiGlobalCache,
    private val checkSearchCase: CheckSearchCase,
    private val fetchFirstFlightCase: FetchFirstFlightCase,
) {

    private val loadingCounter = ObservableLoadingCounter()

    private val loadingState = loadingCounter.observeLoadingState().stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        false
    )

    /**
     * Nothing in this class writes it; callers set it to true while the home page is visible, and
     * both fetch triggers require it.
     */
    val homeVisible = MutableStateFlow(false)

    //Send a request only if your search type has been determined
    val searchType = MutableStateFlow(SearchType.CASH)

    /**
     * Starts as ONE_WAY, which is the only trip type that lets baseReady become true.
     */
    val tripType = MutableStateFlow(TripType.ONE_WAY)

    //departure & arrival,don't allow to be empty
    val departureAirport = MutableStateFlow<SelectAirportInfo?>(null)
    val arrivalAirport = MutableStateFlow<SelectAirportInfo?>(null)

    //don't allow to be empty
    val departureDate = MutableStateFlow<DateInfo?>(null)

    /**
     * Stays null until a caller supplies counts; while it is null, buildSearchParams returns null
     * and no fetch is sent.
     */
    val passenger = MutableStateFlow<Passenger?>(null)

    //departure && arrival airport is ready.
    private val airportReady = combine(departureAirport, arrivalAirport) { from, to ->
        !from?.airportCode.isNullOrEmpty() && !to?.airportCode.isNullOrEmpty()
    }.debounce(100).stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        false
    )

    private val cashSearch = searchType.map {
        it == SearchType.CASH
    }.stateIn(
        scope, SharingStarted.WhileSubscribed(), false
    )

    /**
     * True when the trip type is one-way, so any round trip keeps baseReady false.
     */
    private val roundTripSearch = tripType.map {
        it.isOneWay()
    }.stateIn(
        scope, SharingStarted.WhileSubscribed(),
        false
    )

    //search type, trip type and airports are all ready
    private val baseReady = combine(
        cashSearch, roundTripSearch, airportReady
    ) { cash, round, readyAirport ->
        cash && round && readyAirport
    }.stateIn(
        scope, SharingStarted.WhileSubscribed(),
        false
    )

    //homePage & all conditions ready
    private val homeScene = combine(homeVisible, baseReady) { home, ready ->
        home && ready
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        false
    )

    //homePage & all conditions ready
    private val dateChangeScene = combine(homeVisible, baseReady) { home, ready ->
        home && ready
    }.stateIn(
        scope,
        SharingStarted.WhileSubscribed(),
        false
    )

    /**
     * Holds the single in-flight prefetch, so a new fetch or a login change can cancel it.
     */
    private var fetchJob: Job? = null

    init {
        scope.launch {
            // This only cancels the running prefetch; it does not start a new one after the login
            // change.
            userManager.loginStatusFlow.collect {
                fetchJob?.cancel()
            }
        }
        //keeps baseReady subscribed
        scope.launch {
            // Collecting keeps the WhileSubscribed upstream running, so baseReady.value stays
            // current for the checks below. Those checks read .value without subscribing and would
            // otherwise see the initial false.
            baseReady.collect()
        }
        scope.launch {
            baseReady.collect()
        }
        //home scene, fetch when the home page is shown and all conditions are ready
        scope.launch {
            // As a StateFlow, homeScene emits only on change, so this runs once each time the home
            // page becomes visible with all conditions met, not on every form edit.
            homeScene.filter { it }.collect {
                // Checked again because baseReady may have dropped back to false between the
                // emission and this point.
                if (baseReady.value) {
                    if (checkSearchValid()) {
                        // Each trigger consults its own rate-limit scene; here it is HOME_TOP, and
                        // the date trigger below uses DATE_CHANGE.
                        if (!apiGlobalCache.isRateLimited(ApiGlobalCache.ActionScene.HOME_TOP)) {
                            buildQueryRequest()?.fetchGoFlightList()
                        }
                    }
                }
            }
        }
        //date change scene, fetch when the departure date changes on the home page
        scope.launch {
            // A StateFlow replays its current value on collection, so a date already set when this
            // starts triggers once, and every later distinct date triggers again. The checks read
            // baseReady at that moment, so a date set during the 100 ms airport debounce can be
            // skipped.
            departureDate.filterNotNull().collect {
                if (homeVisible.value && baseReady.value) {
                    if (checkSearchValid()) {
                        if (!apiGlobalCache.isRateLimited(ApiGlobalCache.ActionScene.DATE_CHANGE)) {
                            buildQueryRequest()?.fetchGoFlightList()
                        }
                    }
                }
            }
        }
    }

    /**
     * Validates as a one-way search, always passing a null return date; only Result.Success counts
     * as valid.
     */
    private fun checkSearchValid(): Boolean {
        val resultStatus = checkSearchCase.validate(
            tab = tripType.value,
            departureAirport = departureAirport.value,
            arrivalAirport = arrivalAirport.value,
            departDate = departureDate.value,
            backDate = null,
        )
        return resultStatus is Result.Success
    }

    /**
     * Returns null if passengers, either airport code, or the departure date is missing, and the
     * return date is always null. An empty airport code passes here, although airportReady would
     * already have blocked the fetch in that case.
     */
    internal fun buildSearchParams(): SearchFlightParams? {
        val passenger = this.passenger.value ?: return null
        val childCount = passenger.childCount
        val adultCount = passenger.adultCount
        val infantCount = passenger.infantCount
        val startPort = departureAirport.value?.airportCode ?: return null
        val endPort = arrivalAirport.value?.airportCode ?: return null
        val departDate = departureDate.value?.let { it.toLocalDate() } ?: return null
        return SearchFlightParams.create(
            orgCode = startPort,
            dstCode = endPort,
            adultNum = adultCount,
            childNum = childCount,
            babyNum = infantCount,
            tripType = tripType.value,
            depLocalDate = departDate,
            returnLocalDate = null,
        )
    }

    /**
     * Runs in the application scope, so the fetch outlives any screen. With fromUser false and
     * source HOME, the result flow is drained and its values discarded. Any exception is caught
     * and dropped, so a failed prefetch leaves nothing behind in this class.
     */
    private fun QueryFlightRequest.fetchGoFlightList() {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            try {
                fetchFirstFlightCase.fetchFirst(
                    params = FetchFirstFlightCase.Params(
                        request = this@fetchGoFlightList,
                        fromUser = false,
                        source = Source.HOME
                    )
                ).collect()
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * A null here makes the callers' safe call skip the fetch entirely.
     */
    private fun buildQueryRequest(): QueryFlightRequest? {
        val params = buildSearchParams() ?: return null
        return params.toQueryFlightRequest()
    }
}

/*
 * Keeps one published FloorSale for the currently selected airport and refreshes it as the
 * selection, cached fares or login status change. Public entry points and the login observer all
 * funnel into refreshFloorSale, which cancels the previous job and collects loadFloorSale on the
 * application scope, writing each emitted value into floorSaleFlow. loadFloorSale builds the sale
 * from a cached SpecialFlightResult when that has items, and otherwise asks SpecialFlightRepo for
 * fares. An empty cached result makes it fetch for an airport from FloorSaleAirportCase instead. A
 * failed or empty fetch is published as an item-less FloorSale rather than as null.
 */
package com.melrefen.airlines.domain.home

import com.melrefen.airlines.api.model.flight.QuerySpecialPriceTicketInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.airport.SelectAirportInfo
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.hotsale.SpecialFlightRepo
import com.melrefen.airlines.repo.user.UserManager
import com.melrefen.airlines.ui.home.floor.FloorSale
import com.melrefen.airlines.ui.home.floor.FloorSaleItem
import com.melrefen.airlines.ui.home.floor.getCityImageUrl
import com.melrefen.airlines.ui.hotsale.SpecialTicketParamInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import com.melrefen.airlines.api.ApplicationScope
import javax.inject.Inject

@Singleton
class FloorSaleCase @Inject constructor(
    private val userManager: UserManager,
    private val specialFlightRepo: SpecialFlightRepo,
    private val floorSaleAirportCase: FloorSaleAirportCase,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    private var airportList: List<SelectAirportInfo>? = null
    /**
     * Holds the airport set by selectAirport or restoreSelection, or the last one whose fetch
     * produced a non-null sale; the login observer reloads for it.
     */
    private val selectedAirportFlow = MutableStateFlow<AirportParam?>(null)
    val selectedAirport: AirportParam?
        get() = selectedAirportFlow.value
    /**
     * Cached fares, set only by restoreSelection; selectAirport and a login-status change reset it
     * to null so the next load goes to the repository.
     */
    private val selectedResultFlow = MutableStateFlow<SpecialFlightResult?>(null)
    private val floorSaleFlow = MutableStateFlow<FloorSale?>(null)

    val floorSale: StateFlow<FloorSale?> = floorSaleFlow

    /**
     * Publishes an item-less FloorSale at once, labelled with the city name or else the display
     * name, then starts a reload. When called from selectAirport the filter's flights are null,
     * because the cache was cleared just before.
     */
    fun updateFloorSale(param: AirportParam) {
        val paramInfo = SpecialTicketParamInfo()
        paramInfo.selectAirportInfo = param.airport
        paramInfo.specialPriceTicketInfos = selectedResultFlow.value?.flights
        floorSaleFlow.value = FloorSale(
            paramInfo,
            param.airport.airportCode,
            param.airport.cityName ?: param.airport.displayName,
            emptyList()
        )
        refreshFloorSale(param, selectedResultFlow.value)
    }

    /**
     * refreshFloorSale cancels this job before launching another, so at most one load collects
     * into floorSaleFlow at a time.
     */
    var refreshJob: Job? = null
        private set

    private fun canRefresh(): Boolean {
        return true
    }

    init {
        scope.launch {
            // Every login-status emission drops the cached fares and, if an airport is known,
            // reloads it from the repository with keepOld = false.
            userManager.loginStatusFlow.collect {
                selectedResultFlow.value = null
                val old = selectedAirportFlow.value
                if (old != null) {
                    refreshFloorSale(old, keepOld = false)
                }
            }
        }
    }

    /**
     * Picks the source of the sale: with a cached result, its items are emitted directly and there
     * is no network call; if it has no items, an airport is requested from FloorSaleAirportCase
     * using the cached airport code and fetched. With no cached result, param is fetched. When
     * both are null nothing is emitted and floorSaleFlow keeps its value.
     */
    private fun loadFloorSale(
        param: AirportParam?,
        selectedResult: SpecialFlightResult?,
        keepOld: Boolean,
        source: Source?
    ): Flow<FloorSale?> = flow {
        if (selectedResult != null) {
            val floorSaleFlight = selectedResult.createFloorSale()
            if (floorSaleFlight != null) {
                emit(floorSaleFlight)
            } else {
                val pickRandomAirport =
                    floorSaleAirportCase.pickRandomAirport(selectedResult.airportParam.airport.airportCode)
                emitSaleFlow(pickRandomAirport, keepOld, source)
            }
        } else {
            if (param != null) {
                emitSaleFlow(param, keepOld, source)
            }
        }
    }

    private suspend fun FlowCollector<FloorSale?>.emitSaleFlow(
        param: AirportParam,
        keepOld: Boolean,
        source: Source?,
    ) {
        emitAll(
            loadSaleIfNeedRandom(param, keepOld, source)
        )
    }

    /**
     * Loading results emit nothing. A success without items and an error both arrive here as null
     * and are replaced by an item-less FloorSale whose final flag is true. Only a non-null sale
     * records param as the selected airport.
     */
    private fun loadSaleIfNeedRandom(
        param: AirportParam,
        keepOld: Boolean,
        source: Source?,
    ): Flow<FloorSale?> {
        val load = loadSaleFlight(param, source)
            .transform<Result<SpecialFlightResult>, FloorSale?> { result ->
                emitFloorSale(result)
            }

        return load.transform<FloorSale?, FloorSale?> {
            if (it == null) {
                val filter = SpecialTicketParamInfo()
                filter.selectAirportInfo = param.airport
                filter.specialPriceTicketInfos = selectedResultFlow.value?.flights
                val floorSale = FloorSale(
                    filter,//过滤参数
                    param.airport.airportCode,
                    param.airport.displayName,
                    listOf(),
                    true
                )
                emit(floorSale)
            } else {
                emit(it)
                selectedAirportFlow.value = param
            }
        }.flowOn(dispatcherProvider.io)
    }

    /**
     * Loading passes through unchanged. Success wraps the response info list, which is empty when
     * absent, together with param. Any other result becomes a new Result.Error that carries none
     * of the original error.
     */
    private fun loadSaleFlight(
        param: AirportParam,
        source: Source?,
    ): Flow<Result<SpecialFlightResult>> {
        return specialFlightRepo.saleFlight(
            param.airport.isInternationalFlight,
            param.airport.airportCode,
            source
        )
            .map { result ->
                when (result) {
                    is Result.Loading -> {
                        result
                    }
                    is Result.Success -> {
                        Result.Success(
                            SpecialFlightResult(
                                param,
                                result.data.data?.info ?: emptyList()
                            )
                        )
                    }
                    else -> {
                        Result.Error()
                    }
                }
            }.flowOn(
                dispatcherProvider.io
            )
    }

    /**
     * Flattens each origin's destination list into one FloorSaleItem per destination and repeats
     * the origin fields on each item. For example, origins with 3 and 0 destinations give 3 items.
     * Missing price info leaves the date, cabin, price and discount null. The lowest price is
     * turned into a string.
     */
    private fun SpecialFlightResult.createFloorSale(): FloorSale? {
        val end = airportParam.airport
        val flights = flights ?: emptyList<QuerySpecialPriceTicketInfo.SpecialPriceTicketInfo>()
        val floorSaleItems =
            flights.flatMap { cur ->
                (cur.dstAndAirlinePriceInfo ?: emptyList())
                    .map { sale ->
                        return@map FloorSaleItem(
                            cur.orgCodeWithSuffix,
                            cur.orgName,
                            cur.orgDisplayName,
                            sale.airlinePriceInfo?.date,
                            sale.dstCodeWithSuffix,
                            sale.dstDisplayName ?: sale.dstName,
                            sale.dst?.let { getCityImageUrl(it) },
                            sale.airlinePriceInfo?.cabin,
                            sale.airlinePriceInfo?.lowestPrice?.toString(),
                            sale.airlinePriceInfo?.lowestDiscount
                        )
                    }
            }
        // Returning null marks "no sale", which makes callers fall back to a fetch or to the
        // item-less placeholder.
        if (floorSaleItems.isEmpty()) {
            return null
        }
        val paramInfo = SpecialTicketParamInfo()
        paramInfo.selectAirportInfo = end
        // The destination airport kept from restoreSelection is passed on in the filter; fetched
        // results are built without one.
        paramInfo.selectDstAirportInfo = dstAirport
        paramInfo.specialPriceTicketInfos = flights
        return FloorSale(
            paramInfo,
            end.airportCode,
            end.cityName
                ?: end.displayName,
            floorSaleItems,
        )
    }


    private suspend fun FlowCollector<FloorSale?>.emitFloorSale(result: Result<SpecialFlightResult>) {
        when (result) {
            // Loading emits nothing, so the previously published sale stays visible until the
            // fetch finishes.
            Result.Loading -> {
            }
            is Result.Success -> {
                val floorSale = result.data.createFloorSale()
                emit(floorSale)
            }
            is Result.Error -> {
                emit(null)
            }
        }
    }

    fun restoreSelection(filter: SpecialTicketParamInfo?) {
        val airport = filter?.selectAirportInfo
        // The selection and cache are replaced only by a filter that has an airport and a
        // non-empty flight list; otherwise the current state is kept.
        if (filter != null && airport != null) {
            val specialPriceTicketInfos = filter.specialPriceTicketInfos
            if (!specialPriceTicketInfos.isNullOrEmpty()) {
                val param = AirportParam(airport, AirportType.Selected)
                val result =
                    SpecialFlightResult(param, filter.specialPriceTicketInfos, filter.selectDstAirportInfo)
                selectedAirportFlow.value = param
                selectedResultFlow.value = result
            }
        }
        // Runs in every case, reloading from whatever selection and cache are now held.
        refreshFloorSale()
    }

    /**
     * Defaults read the current selection and cache when the call is made, with keepOld true and
     * Source.HOME.
     */
    private fun refreshFloorSale(
        param: AirportParam? = selectedAirportFlow.value,
        result: SpecialFlightResult? = selectedResultFlow.value,
        keepOld: Boolean = true,
        source: Source? = Source.HOME
    ) {
        refreshJob?.cancel()
        if (canRefresh()) {
            refreshJob = scope.launch {
                loadFloorSale(param, result, keepOld, source)
                    .collect { floorSale ->
                        this@FloorSaleCase.floorSaleFlow.value = floorSale
                    }
            }
        }
    }

    /**
     * Stores the list and reloads, by default for the current selection and cache, while keeping
     * the previous sale.
     */
    fun updateAirports(airports: List<SelectAirportInfo>?, param: AirportParam?=selectedAirportFlow.value, result: SpecialFlightResult?=selectedResultFlow.value, source: Source? = Source.HOME) {
        airportList = airports
        refreshFloorSale(param, result, true, source)
    }

    fun selectAirport(param: AirportParam) {
        // Clearing the cached result makes the reload fetch fares for the new airport instead of
        // reusing the previous airport's flights.
        selectedAirportFlow.value = param
        selectedResultFlow.value = null
        // An item-less FloorSale for the chosen airport is published while its fares load.
        updateFloorSale(param)
    }

}

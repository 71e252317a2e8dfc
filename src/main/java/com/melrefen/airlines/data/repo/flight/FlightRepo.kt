/*
 * Runs flight searches against a remote source, an "eye" data source and local storage, and tracks
 * each search's progress so the UI can observe it. The suspend fetch methods go through
 * wrapFetchFlights, which checks the cacheStore config for the request and copies each result into
 * localDataSource, where the queryLocal methods observe it. The flow builders eyeGoFlow,
 * eyeOtaGoFlow, eyeTransferFlightFlow and ojFastGoFlow each emit Loading and then a Success or an
 * Error, copy that state into localDataSource, and fetch through wrapFetchFlightsV2, which writes
 * only to cacheStore. fetchFirstFlightV2 combines these flows according to query mode and airport
 * type, and caches every success itself. The shared flag ojGoEnabled changes both the cache key
 * and the routing used for international searches.
 */
@file:JvmName("FlightRepoKt")
@file:JvmMultifileClass

package com.melrefen.airlines.data.repo.flight

import android.app.Application
import android.util.Log
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.BuildEnv
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.ControlledRunner2
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.common.MultiKeyGenerator
import com.melrefen.airlines.data.exception.messageOrDefault
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.RequestStrategy
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isOneWayOrRoundTripGo
import com.melrefen.airlines.data.model.activity.FlightAvailableActivityRequest
import com.melrefen.airlines.data.model.activity.emptyActivitiesPair
import com.melrefen.airlines.data.model.coupon.FlightAvailableCouponRequest
import com.melrefen.airlines.data.model.coupon.emptyCouponsPair
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightQueryMode
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.data.model.flight.hasRob
import com.melrefen.airlines.data.model.flight.isTransit
import com.melrefen.airlines.data.repo.airport.AirportRepo
import com.zalnolia.hnairlib.data_repo.server_api.ApiGuestException
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

import retrofit2.http.Tag

/**
 * Singleton scope gives every caller the same instance, so all callers share the four runners
 * below and their per-path limits.
 */
@Singleton
class FlightRepo @Inject constructor(
    private val application: Application,
    @BuildEnv private val sourceTag: String,
    private val morePriceRepo: MorePriceRepo,
    private val airEyeDataSource: FlightAirEyeDataSource,
    private val localDataSource: FlightLocalDataSource,
    private val remoteDataSource: FlightRemoteDataSource,
    private val cacheStore: FlightCacheStore,
    private val airportRepo: AirportRepo,
    private val eyeCallable: EyeCallable,
    private val multiKeyGenerator: MultiKeyGenerator,
    @ApplicationScope private val scope: CoroutineScope,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    // 限制同时只有一个查询
    private val flightRunner = ControlledRunner2<FlightSearchResult>()
    /**
     * Used only by fetchFastFlights, and so by ojFastGoFlow. It is kept apart from flightRunner,
     * so a fast search and a full search never share a slot.
     */
    private val fastFlightRunner = ControlledRunner2<FlightSearchResult>()
    /**
     * Guards searchGoFlightList. Its key is the untagged request, while the cache key is the
     * eye-tagged copy.
     */
    private val goFlightRunner = ControlledRunner2<FlightSearchResult>()

    /**
     * Guards searchOtaGoFlightList. Its key is the untagged request, while both the cache key and
     * the data-source call use the OTA-tagged copy.
     */
    private val otaGoFlightRunner = ControlledRunner2<FlightSearchResult>()


    /**
     * The flag is held in the companion, so it is process-wide and applies to every FlightRepo
     * instance.
     */
    companion object {
        // When true, fetchFlightInner caches under the OJ_GO tag, and fetchFirstFlightV2 routes
        // international searches by query mode instead of through fetchFirstFlight.
        var ojGoEnabled = false
    }

    /**
     * Only the request-level caches are cleared. Results already placed in localDataSource stay
     * observable until a later search removes or replaces them.
     */
    fun clearCaches() {
        cacheStore.clear()
        morePriceRepo.clearCache()
    }

    /**
     * The result comes straight from the local store, so it reflects whatever the fetch and flow
     * methods last wrote under that key.
     */
    fun queryLocalSortedFlights(
        originDest: Any,
        sortCondition: SortOption,
        filterOption: FilterOption,
    ) =
        localDataSource.observeFlight(originDest, sortCondition, filterOption)

    /**
     * Nothing is returned. Callers read the outcome through the local observers, because
     * wrapFetchFlights writes each result there.
     */
    suspend fun fetchFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag source: Source?
    ) {

        // An airport counts as international only when its lookup gives inter == true, so an
        // unknown code counts as domestic. Example: origin inter=false and destination not found,
        // so both checks hold and nothing is fetched.
        if (airportRepo.getAirportByCode(request.orgCode)?.inter != true &&
            airportRepo.getAirportByCode(request.dstCode)?.inter != true
        ) {
            return
        }


        fetchFlightInner(request, fromUser, false, source)
    }

    /**
     * When loadingByPass is true, wrapFetchFlights leaves the local entry in place instead of
     * removing it before and after the call.
     */
    private suspend fun fetchFlightInner(
        request: QueryFlightRequest,
        fromUser: Boolean,
        loadingByPass: Boolean,
        @Tag source: Source?
    ): FlightSearchResult {
        // The cache key gets the OJ_GO tag while ojGoEnabled is set, which keeps those cached
        // results and configs apart from the untagged ones.
        return wrapFetchFlights(
            if (ojGoEnabled) request.withCacheTag(FlightCacheTag.OJ_GO) else request,
            fromUser,
            loadingByPass
        ) {
            // The runner is keyed by the untagged request even when the cache key is tagged.
            flightRunner.joinPreviousOrRun(request) {
                remoteDataSource.queryFlight(request, fromUser, source)
            }
        }
    }

    fun queryLocalByShoppingKey(shoppingKey: String) =
        localDataSource.observeFlight(shoppingKey)

    /**
     * The local store read here is the one fetchFlightAvailableActivities fills, including the
     * empty pair it writes after an API error.
     */
    fun queryLocalByFilterKey(filterKey: String) =
        localDataSource.observeShoppingActivities(filterKey)

    /**
     * The local store read here is the one fetchFlightAvailableCoupons fills.
     */
    fun queryLocalByCacheKey(cacheKey: String) =
        localDataSource.observeShoppingCoupons(cacheKey)

    /**
     * This call skips cacheStore, the runners and localDataSource, and hands the raw remote result
     * back to the caller.
     */
    suspend fun fetchRemoteFlight(request: QueryFlightRequest) =
        remoteDataSource.queryNearbyFlights(request)

    /**
     * Like fetchRemoteFlight, this call writes nothing to the caches or the local store.
     */
    suspend fun fetchAirEyeFlight(request: QueryFlightRequest) =
        airEyeDataSource.searchNearbyFlightList(request)

    suspend fun fetchMultiFlights(request: MultiTripRequest): FlightSearchResult {
        // The defaults apply here: the call counts as a user request and the local entry is
        // cleared around the call. The request object is the cache key.
        return wrapFetchFlights(request) {
            remoteDataSource.queryMultiFlights(request)
        }
    }

    suspend fun fetchMultiNextFlights(
        request: MultiTripNextRequest,
        tripIndex: Int,
        selectedCabinClass: CabinClass
    ): FlightSearchResult {
        // Only the request object is the cache key. tripIndex and selectedCabinClass reach the
        // remote call but don't change which cache entry is used.
        return wrapFetchFlights(request) {
            remoteDataSource.queryMultiNextFlights(request, tripIndex, selectedCabinClass)
        }
    }

    suspend fun fetchFlightBack(request: QueryBackFlightRequest): FlightSearchResult {
        return wrapFetchFlights(request) {
            // The request's apiSource picks the source. Only EYE goes to the eye data source, and
            // every other value, including null, goes to the remote one.
            if (request.apiSource == ApiSource.EYE) {
                airEyeDataSource.searchBackFlightList(request)
            } else {
                remoteDataSource.queryFlightBack(request)
            }
        }
    }

    /**
     * Unlike fetchFlightInner, this path has no cache lookup and no local write. ojFastGoFlow adds
     * caching around it through wrapFetchFlightsV2.
     */
    suspend fun fetchFastFlights(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag source: Source?
    ): FlightSearchResult {
        return coroutineScope {
            fastFlightRunner.joinPreviousOrRun(request) {
                remoteDataSource.searchFastFlight(request, fromUser, source)
            }
        }
    }


    /**
     * When the call fails with an ApiThrowable, an empty activities pair is stored under
     * request.key, so observers of that key still get a value. Any other throwable is caught and
     * nothing is written.
     */
    suspend fun fetchFlightAvailableActivities(request: FlightAvailableActivityRequest) {
        try {
            localDataSource.putShoppingActivities(
                airEyeDataSource.searchFlightAvailableActivities(request)
            )
        } catch (throwable: Throwable) {
            if (throwable is ApiThrowable) {
                localDataSource.putShoppingActivities(request.key.emptyActivitiesPair())
            }
        }
    }

    /**
     * Same as the activities fetch, but a guest exception also produces the empty coupon pair.
     * Other throwables are caught silently.
     */
    suspend fun fetchFlightAvailableCoupons(request: FlightAvailableCouponRequest) {
        try {
            localDataSource.putShoppingCoupons(airEyeDataSource.searchFlightAvailableCoupons(request))
        } catch (throwable: Throwable) {
            if (throwable is ApiThrowable || throwable is ApiGuestException) {
                localDataSource.putShoppingCoupons(request.key.emptyCouponsPair())
            }
        }
    }

    suspend fun fetchOtaTicketRules(
        itinerary: AirItinerary,
        @Tag source: Source? = null,
    ) =
        airEyeDataSource.queryOtaTicketRules(itinerary, source)

    /**
     * Emits exactly two values: Loading, then either Success or Error. Failures never end the flow
     * with an exception, because they are sent as an Error result.
     */
    fun fetchFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag source: Source?
    ): Flow<Result<FlightSearchResult>> {
        return channelFlow {
            send(Result.Loading)
            // The old local result is dropped before searching, so observers don't show a previous
            // search as current.
            localDataSource.removeFlight(request)
            if (airportRepo.getAirportByCode(request.orgCode)?.inter != true &&
                airportRepo.getAirportByCode(request.dstCode)?.inter != true
            ) {
                // 双方都是国内机场
                try {
                    // The domestic path calls the remote source directly, skipping
                    // fastFlightRunner, cacheStore and wrapFetchFlights. The result is stored
                    // locally through cacheResult.
                    val result =
                        remoteDataSource.searchFastFlight(request, fromUser, source)
                    cacheResult(request, result)
                    send(Result.Success(result))
                } catch (e: Throwable) {
                    send(Result.Error(throwable = e))
                }
            } else {
                try {
                    // The international path needs no extra cacheResult call, because
                    // wrapFetchFlights inside fetchFlightInner already writes the local entry.
                    val result = fetchFlightInner(request, fromUser, false, source)
                    send(Result.Success(result))
                } catch (e: Throwable) {
                    send(Result.Error(throwable = e))
                }
            }

        }
    }

    /**
     * Only a Boolean success flag goes to the collector. The search data itself reaches the UI
     * through localDataSource, by way of cacheResult in onEach below.
     */
    fun fetchFirstFlightV2(
        request: QueryFlightRequest,
        fromUser: Boolean,
        searchSource: ApiSource?,
        queryMode: FlightQueryMode,
        @Tag source: Source?
    ): Flow<Result<Boolean>> {
        return flow<Result<FlightSearchResult>> {
            emit(Result.Loading)

            // The airport test matches fetchFlight: a route is domestic only when neither airport
            // resolves as international.
            emitAll(
                if (airportRepo.getAirportByCode(request.orgCode)?.inter != true &&
                    airportRepo.getAirportByCode(request.dstCode)?.inter != true
                ) {
                    // 双方都是国内机场
                    when (queryMode) {
                        // In the domestic branch, MERGED and any other unlisted mode fall into the
                        // else branch, where searchSource and eye availability decide the route.
                        FlightQueryMode.HNA_ONLY -> hnaOnlyFirstFlight(
                            request,
                            fromUser,
                            source
                        )

                        FlightQueryMode.OTA_ONLY -> otaOnlyFirstFlight(
                            request,
                            fromUser,
                            source
                        )

                        FlightQueryMode.DIRECT_ONLY -> directOnlyFirstFlight(
                            request,
                            fromUser,
                            source
                        )

                        FlightQueryMode.TRANSFER_ONLY -> transferOnlyFirstFlight(
                            request,
                            fromUser,
                            source
                        )

                        else -> when {
                            // Both eye states (go and back) are set to null before the OJ-only
                            // search, so no eye progress is left showing from an earlier search.
                            searchSource == ApiSource.OJ -> {
                                localDataSource.updateEyeGoState(request.tagForEye(), null)
                                localDataSource.updateEyeGoState(request.tagForEye(true), null)
                                ojFirstFlight(request, fromUser, source)
                            }

                            searchSource == ApiSource.EYE ->
                                mergeFirstFlight2(request, fromUser, source)

                            // With no explicit source given, the merged eye path is used whenever
                            // eyeCallable reports that it is available.
                            eyeCallable.isAvailable() ->
                                mergeFirstFlight2(request, fromUser, source)

                            else -> {
                                // This fallback matches the OJ branch: eye states are cleared and
                                // only the OJ fast search runs.
                                localDataSource.updateEyeGoState(request.tagForEye(), null)
                                localDataSource.updateEyeGoState(request.tagForEye(true), null)
                                ojFirstFlight(request, fromUser, source)
                            }
                        }
                    }

                } else if (!ojGoEnabled) {
                    // fetchFirstFlight sends its own Loading right after the outer one. The two
                    // consecutive Loading values are collapsed by distinctUntilChanged below.
                    fetchFirstFlight(request, fromUser, source)
                } else {
                    // This when is used as an expression and has no else, so these five branches
                    // cover every FlightQueryMode value.
                    when (queryMode) {
                        FlightQueryMode.HNA_ONLY -> {
                            hnaOnlyFirstFlight(request, fromUser, source)
                        }

                        FlightQueryMode.OTA_ONLY -> {
                            otaOnlyFirstFlight(request, fromUser, source)
                        }

                        FlightQueryMode.MERGED -> {
                            mergeIntlFirstFlight(request, fromUser, source)
                        }

                        FlightQueryMode.DIRECT_ONLY -> {
                            directOnlyFirstFlight(request, fromUser, source)
                        }

                        FlightQueryMode.TRANSFER_ONLY -> {
                            transferOnlyFirstFlight(request, fromUser, source)
                        }
                    }

                }
            )


        }
            // Each success is cached under the request, where the result list observes it.
            .onEach { if (it is Result.Success) cacheResult(request, it.data) }
            .map {
                // onEach runs before this map, so every success, including partial results from
                // combine, is cached even when distinctUntilChanged later drops an equal
                // Success(true). flowOn moves all the upstream work, including airport lookups and
                // caching, to IO.
                when (it) {
                    is Result.Success -> Result.Success(true)
                    is Result.Error -> it as Result.Error
                    Result.Loading -> Result.Loading
                }
            }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)

    }


    /**
     * The transfer search is added only when tripType is 1. Any other trip type uses the go/back
     * eye search alone. Unlike mergeFirstFlight2, this path doesn't clear the local entry first.
     */
    private fun hnaOnlyFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tagSource: Source?
    ): Flow<Result<FlightSearchResult>> {
        if (request.tripType != 1) {
            return eyeFirstFlight(request, fromUser, tagSource)
        }
        // 微联运
        return eyeTransferFlightFlow(request, fromUser, tagSource)
            .combine(eyeFirstFlight(request, fromUser, tagSource)) { eyeFlightRequest: Result<FlightSearchResult>, eyeFirstFlight2: Result<FlightSearchResult> ->
                if ((eyeFlightRequest is Result.Error) &&
                    (eyeFirstFlight2 is Result.Error)
                ) {
                    // combine emits only after both sides have emitted once, and each side starts
                    // with Loading. Example: transfer Error and eye Loading give Loading, and a
                    // later eye Success then passes through alone.
                    eyeFirstFlight2
                } else if ((eyeFlightRequest is Result.Success<FlightSearchResult>) &&
                    (eyeFirstFlight2 is Result.Success<FlightSearchResult>)
                ) {
                    // When both succeed, eye itineraries come first, followed by transfer
                    // itineraries whose flightKey the eye list doesn't already contain.
                    val eyeResult = eyeFirstFlight2.data
                    val transferResult = eyeFlightRequest.data
                    Result.Success(
                        eyeResult.mergeDedupedResults(transferResult),
                    )
                } else {
                    if (eyeFirstFlight2 is Result.Success) {
                        eyeFirstFlight2
                    } else {
                        if ((eyeFlightRequest is Result.Success)) {
                            eyeFlightRequest
                        } else {
                            Result.Loading
                        }
                    }
                }
            }.distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    it.data.let {
                        it.translateHours(request.orgCode, request.dstCode)
                    }.let {
                        // Each itinerary gets journey keys built from its own airports and dates
                        // but from the request's tripType. The description uses arrivalDate, the
                        // key uses departureDate, and an airport that isn't found gives an empty
                        // name.
                        it.copy(airItineraries = it.airItineraries.map { airItinerary ->
                            airItinerary.copy(
                                journeyKeyDesc = generateJourneyKeyDesc(
                                    orgCode = airItinerary.orgCode,
                                    orgName = airportRepo.getAirportByCode(airItinerary.orgCode)?.name ?: "",
                                    dstCode = airItinerary.dstCode,
                                    dstName = airportRepo.getAirportByCode(airItinerary.dstCode)?.name ?: "",
                                    arrivalDate = airItinerary.arrivalDate,
                                    tripType = request.tripType,
                                ),
                                journeyKey = generateJourneyKey(
                                    airItinerary.orgCode,
                                    airItinerary.dstCode,
                                    airItinerary.departureDate,
                                    request.tripType
                                )
                            )
                        })
                    }.let { Result.Success(it) }
                } else {
                    it
                }

            }
    }

    /**
     * Merges OJ fast results with the eye go-leg results. The interceptor keeps only transit
     * itineraries or ones with rob, and fails the OJ side when none are left.
     */
    private fun mergeFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> {
        localDataSource.removeFlight(request)
        // 只保留中转或有 rob 的航班
        val fastFlow = ojFastGoFlow(request, fromUser, tag) { result ->
            val transitFlights = result.airItineraries.filter { it.isTransit() || it.hasRob() }
            if (transitFlights.isEmpty()) {
                // The throw happens inside wrapFetchFlightsV2, so the cache entry for the OJ
                // request is removed and ojFastGoFlow turns the exception into an Error result.
                throw ApiThrowable(
                    "INNER_OJ_FLIGHT_EMPTY",
                    application.getString(R.string.ticket_book__query_result__not_ticket_note_text)
                )
            }
            result.copy(airItineraries = transitFlights)
        }
        // When both sides succeed, eye itineraries come first and OJ itineraries are appended
        // without de-duplication. When both fail, the eye error wins. One Error with one Loading
        // yields Loading.
        return fastFlow.combine(eyeGoFlow(request, fromUser, tag = tag)) { ojResult, eyeResult ->
            if (ojResult is Result.Success && eyeResult is Result.Success) {
                Result.Success(
                    eyeResult.data.copy(
                        airItineraries = eyeResult.data.airItineraries + ojResult.data.airItineraries
                    )
                )
            } else if (eyeResult is Result.Success) {
                eyeResult
            } else if (ojResult is Result.Success) {
                ojResult
            } else if (ojResult is Result.Error && eyeResult is Result.Error) {
                eyeResult
            } else {
                Result.Loading
            }
        }.distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }
    }

    /**
     * Same shape as hnaOnlyFirstFlight, but it clears the local entry first and uses
     * mergeEyeAndOtaFlight, so for tripType 1 the merged eye-plus-OTA list is deduplicated against
     * the transfer results.
     */
    private fun mergeFirstFlight2(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tagSource: Source?
    ): Flow<Result<FlightSearchResult>> {
        localDataSource.removeFlight(request)
        if (request.tripType != 1) {
            return eyeFirstFlight(request, fromUser, tagSource)
        }
        // 微联运
        return eyeTransferFlightFlow(request, fromUser, tagSource)
            .combine(mergeEyeAndOtaFlight(request, fromUser, tagSource)) { connecting, eye ->
                Log.d("FlightRepo", "connecting:${connecting::class.java.simpleName}")
                Log.d("FlightRepo", "eye:${eye::class.java.simpleName}")

                if ((connecting is Result.Error) &&
                    (eye is Result.Error)
                ) {
                    // When both sides fail, the error from the eye and OTA side is reported
                    // instead of the transfer error.
                    eye
                } else if ((connecting is Result.Success<FlightSearchResult>) &&
                    (eye is Result.Success<FlightSearchResult>)
                ) {
                    val eyeResult = eye.data
                    val transferResult = connecting.data
                    Result.Success(
                        eyeResult.mergeDedupedResults(transferResult),
                    )
                } else {
                    if (eye is Result.Success) {
                        eye
                    } else {
                        if ((connecting is Result.Success)) {
                            connecting
                        } else {
                            Result.Loading
                        }
                    }
                }
            }.distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    it.data.let {
                        it.translateHours(request.orgCode, request.dstCode)
                    }.let {
                        it.copy(airItineraries = it.airItineraries.map { airItinerary ->
                            airItinerary.copy(
                                journeyKeyDesc = generateJourneyKeyDesc(
                                    orgCode = airItinerary.orgCode,
                                    orgName = airportRepo.getAirportByCode(airItinerary.orgCode)?.name ?: "",
                                    dstCode = airItinerary.dstCode,
                                    dstName = airportRepo.getAirportByCode(airItinerary.dstCode)?.name ?: "",
                                    arrivalDate = airItinerary.arrivalDate,
                                    tripType = request.tripType
                                ),
                                journeyKey = generateJourneyKey(
                                    airItinerary.orgCode,
                                    airItinerary.dstCode,
                                    airItinerary.departureDate,
                                    request.tripType
                                )
                            )
                        })
                    }.let { Result.Success(it) }
                } else {
                    it
                }

            }
    }

    /**
     * Reached only from the international branch while ojGoEnabled is true. There fetchFirstFlight
     * goes through fetchFlightInner, which caches under the OJ_GO-tagged key, while the merged
     * result is cached under the plain request.
     */
    private fun mergeIntlFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        eyeGoFlow(request, fromUser, tag = tag).combine(
            fetchFirstFlight(request, fromUser, tag)
        ) { eyeResult, ojResult ->

            if ((eyeResult is Result.Error) &&
                (ojResult is Result.Error)
            ) {
                // When both fail, the OJ error is reported. When one fails and the other is still
                // loading, the result is Loading.
                ojResult
            } else if ((eyeResult is Result.Success<FlightSearchResult>) &&
                (ojResult is Result.Success<FlightSearchResult>)
            ) {
                val eyeResultData = eyeResult.data
                val ojResultData = ojResult.data

                // The merged result keeps eye fields except for the shopping response id, the
                // member-day config and the VIP refund tip, which come from OJ. OJ itineraries are
                // appended after eye ones without de-duplication.
                Result.Success(
                    eyeResultData.copy(
                        shoppingResponseId = ojResultData.shoppingResponseId,
                        airItineraries = eyeResultData.airItineraries + ojResultData.airItineraries,
                        eyeMemberDayConfig = ojResultData.eyeMemberDayConfig,
                        eyeVipRefundTip = ojResultData.eyeVipRefundTip

                    ),
                )

            } else {
                if (eyeResult is Result.Success) {
                    eyeResult
                } else {
                    if ((ojResult is Result.Success)) {
                        ojResult
                    } else {
                        Result.Loading
                    }
                }
            }
        }.distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }

    /**
     * Clears the local entry, then runs only the OJ fast search with no interceptor, so every OJ
     * itinerary is kept.
     */
    private fun ojFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> {
        localDataSource.removeFlight(request)
        // oj极速查询
        val ojFlow = ojFastGoFlow(request, fromUser, tag)
        return ojFlow.distinctUntilChanged()
            .map {
                when (it) {
                    is Result.Success<FlightSearchResult> -> Result.Success(
                        it.data
                            .translateHours(request.orgCode, request.dstCode),
                    )

                    else -> it
                }
            }
    }

    /**
     * No local clear happens here, so an earlier local result stays until fetchFirstFlightV2
     * caches the first success.
     */
    private fun otaOnlyFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        eyeOtaFlight(request, fromUser, tag = tag)
            .distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }

    /**
     * Only the go leg is fetched (back = false) and no back-leg merge happens. Itineraries aren't
     * filtered by transit.
     */
    private fun directOnlyFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> {
        localDataSource.removeFlight(request)
        return eyeGoFlow(request, fromUser, false, tag)
            .distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }
    }

    // 微联运模式
    private fun transferOnlyFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> {
        localDataSource.removeFlight(request)
        // Only transit itineraries from the transfer search are kept. An all-direct result becomes
        // a Success with an empty list.
        return eyeTransferFlightFlow(request, fromUser, tag)
            .distinctUntilChanged()
            .map {
                when (it) {
                    is Result.Success<FlightSearchResult> -> Result.Success(
                        it.data.copy(airItineraries = it.data.airItineraries.filter { it.isTransit() })
                            .translateHours(request.orgCode, request.dstCode)
                    )

                    else -> it
                }
            }

    }

    /**
     * If either leg fails, the go-leg value is passed on. Example: go Success with back Error
     * still yields the go data, and go Error with back Loading yields that Error.
     */
    private fun eyeFirstFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        eyeGoFlow(request, fromUser, tag = tag)
            .combine(eyeGoFlow(request, fromUser, true, tag = tag)) { eyeGoResult, eyeBackResult ->
                if (eyeGoResult is Result.Error ||
                    eyeBackResult is Result.Error
                ) {
                    eyeGoResult
                } else if (eyeGoResult is Result.Success && eyeBackResult is Result.Success) {
                    // On double success, the go data gets the back leg's response id and the back
                    // leg's itinerary list, which replaces the go list.
                    Result.Success(
                        eyeGoResult.data.copy(
                            backShoppingResponseId = eyeBackResult.data.backShoppingResponseId,
                            airItineraries = eyeBackResult.data.airItineraries,
                        ),
                    )
                } else {
                    Result.Loading
                }
            }
            .distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }

    private fun eyeOtaFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        eyeOtaGoFlow(request, fromUser, tag = tag)
            .combine(eyeOtaGoFlow(request, fromUser, true, tag = tag)) { eyeGoResult, eyeBackResult ->
                if (eyeGoResult is Result.Error ||
                    eyeBackResult is Result.Error
                ) {
                    // 返程返回错误，返回去程数据
                    eyeGoResult
                } else if (eyeGoResult is Result.Success && eyeBackResult is Result.Success) {
                    // 去程，返程拼起来
                    Result.Success(
                        eyeGoResult.data.copy(
                            backShoppingResponseId = eyeBackResult.data.backShoppingResponseId,
                            airItineraries = eyeBackResult.data.airItineraries,
                        ),
                    )
                } else {
                    // 某个是loading，返回去程数据
                    eyeGoResult
                }
            }
            .distinctUntilChanged()
            .map {
                // The OTA filter runs after the legs are combined, so it applies to whichever
                // itinerary list won, including the back-leg list.
                if (it is Result.Success) {
                    Result.Success(it.data.copy(airItineraries = it.data.airItineraries.filter { itinerary -> itinerary.ota }))
                } else {
                    it
                }
            }

    /**
     * Combines the eye go/back search with the OTA go/back search. Both lists are concatenated
     * without de-duplication, with eye itineraries first. Only when both fail is the eye error
     * reported.
     */
    private fun mergeEyeAndOtaFlight(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        eyeFirstFlight(request, fromUser, tag = tag)
            .combine(eyeOtaFlight(request, fromUser, tag = tag)) { hnaResult, otaResult ->
                Log.d("FlightRepo", "hna:${hnaResult::class.java.simpleName}")
                Log.d("FlightRepo", "ota:${otaResult::class.java.simpleName}")

                if (hnaResult is Result.Error && otaResult is Result.Error) {
                    hnaResult
                } else if (hnaResult is Result.Success && otaResult is Result.Success) {
                    Result.Success(
                        hnaResult.data.concatSearchResults(otaResult.data),
                    )
                } else {
                    if (hnaResult is Result.Success) {
                        // ota失败的时候，返回hna
                        hnaResult
                    } else if (otaResult is Result.Success) {
                        otaResult
                    } else {
                        Result.Loading
                    }
                }
            }
            .distinctUntilChanged()
            .map {
                if (it is Result.Success) {
                    Result.Success(it.data.translateHours(request.orgCode, request.dstCode))
                } else {
                    it
                }
            }

    /**
     * The cache key is the eye-tagged request for the chosen leg. Progress is mirrored into
     * localDataSource as Loading, Success(true) or the Error under that same tag.
     */
    private fun eyeGoFlow(
        request: QueryFlightRequest,
        fromUser: Boolean,
        back: Boolean = false,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> =
        flow {
            emit(Result.Loading)
            // Any failure, including one from the cache layer, becomes an Error emission followed
            // by a normal end of the flow, so a combine downstream keeps running.
            val value = try {
                wrapFetchFlightsV2(request.tagForEye(back), fromUser) {
                    eyeFirstVersionValue(request.tagForEye(back), airportRepo, airEyeDataSource, back)
                }
            } catch (throwable: Throwable) {
                emit(Result.Error(throwable.messageOrDefault(), throwable))
                return@flow
            }
            emit(Result.Success(value))
        }.onEach {
            localDataSource.updateEyeGoState(
                request.tagForEye(back),
                when (it) {
                    is Result.Error -> it as Result.Error
                    Result.Loading -> Result.Loading
                    is Result.Success -> Result.Success(true)
                },
            )
        }.onCompletion {
            // If collection is cancelled, for example when the combine using this flow is
            // cancelled, the leg's state is reset to null so it doesn't stay stuck on Loading.
            if (it is CancellationException) {
                localDataSource.updateEyeGoState(request.tagForEye(back), null)
            }
        }.flowOn(Dispatchers.IO)

    fun eyeOtaGoFlow(
        request: QueryFlightRequest,
        fromUser: Boolean,
        back: Boolean = false,
        @Tag tag: Source?
    ): Flow<Result<FlightSearchResult>> {
        // The OTA-tagged request is both the cache key and the state key for this leg.
        val otaBoth = request.tagForOta(back)
        return flow {
            emit(Result.Loading)
            val value = try {
                // 返程查询不需要多价格tag
                val multiTag = multiKeyGenerator.getMultiKey(request).joinedTag()
                    .takeIf { !back }.orEmpty()
                // The multi-price tag goes only to the go leg. For the back leg, takeIf yields
                // null and orEmpty passes an empty tag.
                wrapFetchFlightsV2(otaBoth, fromUser) {
                    eyeFirstVersionValue(otaBoth, airportRepo, airEyeDataSource, back, multiTag)
                }
            } catch (throwable: Throwable) {
                emit(Result.Error(throwable.messageOrDefault(), throwable))
                return@flow
            }
            emit(Result.Success(value))
        }.onEach {
            localDataSource.updateEyeGoState(
                otaBoth,
                when (it) {
                    is Result.Error -> it as Result.Error
                    Result.Loading -> Result.Loading
                    is Result.Success -> Result.Success(true)
                },
            )
        }.onCompletion {
            if (it is CancellationException) {
                localDataSource.updateEyeGoState(otaBoth, null)
            }
        }.flowOn(Dispatchers.IO)

    }

    /**
     * Runs the transfer search as an EYE request with isTransfer set. The modified copy is used as
     * the cache key, the data-source argument and the state key.
     */
    private fun eyeTransferFlightFlow(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag source: Source?
    ): Flow<Result<FlightSearchResult>> {
        val requestCopy = request.copy(apiSource = ApiSource.EYE, isTransfer = true)
        return flow {
            emit(Result.Loading)
            val value = try {
                wrapFetchFlightsV2(requestCopy, fromUser) {
                    airEyeDataSource.searchTransferFlightList(requestCopy, source)
                }
            } catch (throwable: Throwable) {
                emit(Result.Error(throwable.messageOrDefault(), throwable))
                return@flow
            }
            emit(Result.Success(value))
        }.onEach {
            localDataSource.updateEyeGoState(
                requestCopy,
                when (it) {
                    is Result.Error -> {
                        val throwable = it.throwable
                        // A search that fails only because it found no flights clears the transfer
                        // state instead of recording an Error, though the Error is still emitted
                        // downstream.
                        if (throwable != null && throwable.isEmptyFlightError()) {
                            null
                        } else {
                            it as Result.Error
                        }
                    }

                    Result.Loading -> {
                        Result.Loading
                    }

                    is Result.Success -> {
                        Result.Success(true)
                    }
                },
            )
        }.onCompletion {
            if (it is CancellationException) {
                localDataSource.updateEyeGoState(requestCopy, null)
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * The optional interceptor is applied by wrapFetchFlightsV2 to both fresh and cached results,
     * so it must accept the full unfiltered result each time.
     */
    private fun ojFastGoFlow(
        request: QueryFlightRequest,
        fromUser: Boolean,
        @Tag source: Source?,
        interceptor: ((FlightSearchResult) -> FlightSearchResult)? = null,

    ): Flow<Result<FlightSearchResult>> {
        return flow {
            emit(Result.Loading)
            val value = try {
                // The cache key is the request with apiSource set to OJ, while the runner inside
                // fetchFastFlights and the OJ state use the original request.
                wrapFetchFlightsV2(request.copy(apiSource = ApiSource.OJ), fromUser, interceptor) {
                    fetchFastFlights(request, fromUser, source)
                }
            } catch (throwable: Throwable) {
                emit(Result.Error(throwable.messageOrDefault(), throwable))
                return@flow
            }
            emit(Result.Success(value))
        }.onEach {
            // Unlike the eye flows, progress here is stored with updateOjGoState, keyed by the
            // original request.
            localDataSource.updateOjGoState(
                request,
                when (it) {
                    is Result.Error -> {
                        it as Result.Error
                    }

                    Result.Loading -> {
                        Result.Loading
                    }

                    is Result.Success -> {
                        Result.Success(true)
                    }
                },
            )
        }.onCompletion {
            if (it is CancellationException) {
                localDataSource.updateOjGoState(request, null)
            }
        }.flowOn(Dispatchers.IO)
    }

    @Synchronized
    private fun cacheResult(cacheKey: Any, value: FlightSearchResult) {
        localDataSource.putFlight(cacheKey, value)
    }

    /**
     * With no config the strategy defaults to API: the local entry is cleared, action runs, and
     * the result is stored locally. On failure the local entry is removed again and the error is
     * rethrown.
     */
    private suspend fun wrapFetchFlights(
        cacheKey: Any,
        fromUser: Boolean = true,
        loadingByPass: Boolean = false,
        action: suspend () -> FlightSearchResult,
    ): FlightSearchResult {
        val config = cacheStore.getConfig(cacheKey)
        return when (config?.strategy ?: RequestStrategy.API) {
            RequestStrategy.CACHE_OR_API -> {
                // Only user requests whose config has userRequest set read from cacheStore.
                // Example: a cache hit is copied to local and returned without calling action.
                if (fromUser) {
                    // 用户请求才走这里，读取缓存
                    if (config?.userRequest == true) {
                        (cacheStore.get(cacheKey) as FlightSearchResult?)?.let {
                            cacheResult(cacheKey, it)
                            return it
                        }
                        // 没有缓存后真实发送请求
                        if (!loadingByPass) {
                            localDataSource.removeFlight(cacheKey)
                        }

                        try {
                            val jsonValue = action()
                            // A fresh result is put in cacheStore before the local store. On
                            // failure the cacheStore entry is removed, so the next user request
                            // calls action again.
                            cacheStore.put(cacheKey, jsonValue)
                            cacheResult(cacheKey, jsonValue)
                            jsonValue
                        } catch (e: Throwable) {
                            // 失败之后
                            cacheStore.remove(cacheKey)
                            if (!loadingByPass) {
                                localDataSource.removeFlight(cacheKey)
                            }
                            throw e
                        }
                    } else {
                        // 直接请求
                        if (!loadingByPass) {
                            localDataSource.removeFlight(cacheKey)
                        }
                        try {
                            val value = action()
                            cacheResult(cacheKey, value)
                            value
                        } catch (e: Throwable) {
                            if (!loadingByPass) {
                                localDataSource.removeFlight(cacheKey)
                            }
                            throw e
                        }
                    }
                } else {
                    "auto request:$cacheKey".logi("cache")
                    // Automatic requests always call action and overwrite the cache. They don't
                    // clear the local entry first and don't catch failures.
                    val jsonValue = action()
                    cacheStore.put(cacheKey, jsonValue)
                    jsonValue.also { cacheResult(cacheKey, it) }
                }
            }

            else -> {
                if (!loadingByPass) {
                    localDataSource.removeFlight(cacheKey)
                }
                try {
                    val value = action()
                    cacheResult(cacheKey, value)
                    value
                } catch (throwable: Throwable) {
                    if (!loadingByPass) {
                        localDataSource.removeFlight(cacheKey)
                    }
                    throw throwable
                }
            }
        }
    }

    /**
     * Unlike wrapFetchFlights, this version never writes localDataSource. Callers publish the
     * result through their flows and fetchFirstFlightV2's caching.
     */
    private suspend fun wrapFetchFlightsV2(
        cacheKey: Any,
        fromUser: Boolean = true,
        interceptor: ((FlightSearchResult) -> FlightSearchResult)? = null,
        action: suspend () -> FlightSearchResult,
    ): FlightSearchResult {
        val config = cacheStore.getConfig(cacheKey)
        val result = when (config?.strategy ?: RequestStrategy.API) {
            RequestStrategy.CACHE_OR_API -> {
                if (fromUser) {
                    if (config?.userRequest == true) {
                        // The value returned on a hit is what was stored before any interceptor
                        // ran, so the interceptor below is applied again on every hit.
                        val cached = cacheStore.get(cacheKey) as FlightSearchResult?
                        "fromCache:${cached != null}, $cacheKey".logi("cache")
                        if (cached != null) {
                            "缓存航班数量=${cached.airItineraries.size}".logi("cache")
                            cached.airItineraries.forEach { itinerary ->
                                "缓存航班: flightId=${itinerary.flightId}, flightNo=${itinerary.flightNoList?.joinToString(",")}, ota=${itinerary.ota}"
                                    .logi("cache")
                            }
                        }
                        cached ?: try {
                            val value = action()
                            "fromRemote:$cacheKey".logi("cache")
                            cacheStore.put(cacheKey, value)
                            value
                        } catch (e: Throwable) {
                            cacheStore.remove(cacheKey)
                            throw e
                        }
                    } else {
                        "不用缓存，直接请求:$cacheKey".logi("cache")
                        val value = action()
                        "fromRemote:$cacheKey".logi("cache")
                        value
                    }
                } else {
                    "auto request:$cacheKey".logi("cache")
                    val value = action()
                    cacheStore.put(cacheKey, value)
                    value
                }
            }

            else -> {
                "直接请求:$cacheKey".logi("cache")
                action()
            }
        }
        // If the interceptor throws, the cache entry for this key is dropped and the error is
        // rethrown. With no interceptor, the ?: falls back to the unmodified result.
        return try {
            interceptor?.invoke(result)
        } catch (e: Throwable) {
            cacheStore.remove(cacheKey)
            throw e
        } ?: result
    }

    suspend fun searchGoFlightList(
        request: QueryFlightRequest,
        filterFlightId: String? = null,
        shoppingKey: String? = null,
        isRefresh: Boolean = false,
        fromUser: Boolean = true,
        @Tag source: Source? = null
    ): FlightSearchResult {
        // The cache key is the eye-tagged go request, and the runner key is the untagged request.
        return wrapFetchFlightsV2(request.tagForEye(false), fromUser) {
            goFlightRunner.joinPreviousOrRun(request) {
                //去程真正的查询
                airEyeDataSource.searchGoFlightList(request, filterFlightId, source)
            }
        }
    }

    suspend fun searchOtaGoFlightList(
        request: QueryFlightRequest,
        filterFlightId: String? = null,
        shoppingKey: String? = null,
        isRefresh: Boolean = false,
        fromUser: Boolean = true,
        @Tag source: Source? = null
    ): FlightSearchResult {
        "searchOtaGoFlightList: filterFlightId=$filterFlightId, shoppingKey=$shoppingKey, isRefresh=$isRefresh"
            .logi("flight")
        // The tagged request serves as the cache key and as the argument to the data source.
        val requestForTag = request.tagForOta()
        return wrapFetchFlightsV2(requestForTag, fromUser) {
            otaGoFlightRunner.joinPreviousOrRun(request) {
                airEyeDataSource.searchOtaGoFlightList(
                    requestForTag,
                    filterFlightId,
                    source
                )
            }
        }

    }

    suspend fun searchGoFlightListWithOta(
        request: QueryFlightRequest,
        filterFlightId: String? = null,
        shoppingKey: String? = null,
        isRefresh: Boolean = false,
        fromUser: Boolean = true,
        @Tag source: Source? = null
    ): FlightSearchResult {
        // 本地有数据时，按目标航班是否为 OTA 选择查询方式
        localDataSource.getFlight(request)?.let { localFlight ->
            val isWithOta = localFlight.airItineraries.any { it.ota }
            "have local data, fetch incremental data, ota:$isWithOta".logi("flight")
            // A target is found only when filterFlightId is given and matches an itinerary in the
            // local result. Example: filterFlightId null gives targetFlight null, so isTargetOta
            // is false and the eye search runs.
            val targetFlight = filterFlightId?.let { id ->
                localFlight.airItineraries.find { it.flightId == id }
            }
            val isTargetOta = targetFlight?.ota ?: false
            "searchGoFlightListWithOta: filterFlightId=$filterFlightId, targetFlight.flightNo=${targetFlight?.flightNoList?.joinToString(",")}, targetFlight.ota=${targetFlight?.ota}, isTargetOta=$isTargetOta"
                .logi("flight")
            // The OTA search is used only when the matched local itinerary has ota set. isWithOta
            // only feeds the log line.
            if (isTargetOta) {
                return searchOtaGoFlightList(
                    request,
                    filterFlightId,
                    shoppingKey,
                    isRefresh,
                    fromUser,
                    source
                )
            } else {
                return searchGoFlightList(
                    request,
                    filterFlightId,
                    shoppingKey,
                    isRefresh,
                    fromUser,
                    source
                )
            }
        } ?: return searchGoFlightList(
            request,
            filterFlightId,
            shoppingKey,
            isRefresh,
            fromUser,
            source
        )
    }

    suspend fun searchIntlFlightDetail(
        tripType: TripType,
        searchId: String,
        goFlightId: String,
        flightPriceIds: List<String>,
        flightNo: Int,
        specialZone: String? = null,
        @Tag tag: Source? = null
    ): FlightSearchResult =
        if (tripType.isOneWayOrRoundTripGo()) {
            // One-way and go-leg round trips use the go detail call, which also receives
            // specialZone. Every other trip type uses the back detail call, which doesn't take
            // specialZone.
            airEyeDataSource.searchIntlFlightDetail(
                tripType,
                searchId,
                goFlightId,
                flightPriceIds,
                flightNo,
                specialZone,
                tag
            )
        } else {
            airEyeDataSource.searchBackIntlFlightDetail(
                tripType,
                searchId,
                goFlightId,
                flightPriceIds,
                flightNo,
                tag
            )
        }

    // 按 flightKey 去重：保留 oldItineraries，再追加 newItineraries 中独有的航班
    fun mergeItinerariesByKey(
        oldItineraries: List<AirItinerary>,
        newItineraries: List<AirItinerary>,
    ): List<AirItinerary> {
        // associateBy keeps the last new itinerary for a repeated flightKey, so duplicates inside
        // newItineraries collapse before the comparison.
        val eyeById = newItineraries.associateBy { it.flightKey }.toMutableMap()
        oldItineraries.forEach { hna ->
            eyeById.remove(hna.flightKey)?.let { "发现重复航班已去重: ${hna.flightKey}".loge("merge") }
        }
        "OTA独有航班: ${eyeById.keys}".loge("merge")
        // Old itineraries keep their order, and new-only ones follow. Example: old [A, B] and new
        // [B', C] give [A, B, C].
        return oldItineraries + eyeById.values
    }

    /**
     * Only the itineraries come from other. The response id and both configs stay those of the
     * receiver, and duplicates are kept.
     */
    private fun FlightSearchResult.concatSearchResults(other: FlightSearchResult): FlightSearchResult =
        copy(
            shoppingResponseId = this.shoppingResponseId,
            airItineraries = this.airItineraries + other.airItineraries,
            eyeMemberDayConfig = this.eyeMemberDayConfig,
            eyeVipRefundTip = this.eyeVipRefundTip,
        )

    /**
     * The result starts from other, so fields not named here, such as backShoppingResponseId, come
     * from other, while the id, both configs and the leading itineraries come from the receiver.
     */
    private fun FlightSearchResult.mergeDedupedResults(other: FlightSearchResult): FlightSearchResult =
        other.copy(
            shoppingResponseId = this.shoppingResponseId,
            airItineraries = mergeItinerariesByKey(
                this.airItineraries,
                other.airItineraries,
            ),
            eyeMemberDayConfig = this.eyeMemberDayConfig,
            eyeVipRefundTip = this.eyeVipRefundTip,
        )


}

/** Debug log of this message under the given tag. */
private fun String.logi(tag: String) {
    // Writes at Log.i priority. All the cache and flight tracing above goes through this helper.
    android.util.Log.i(tag, this)
}

/** Error log of this message under the given tag. */
private fun String.loge(tag: String) {
    // Writes at Log.e priority. The merge de-duplication logs use it.
    android.util.Log.e(tag, this)
}

/*
 * Fetches mile-exchange flight lists from the remote API and turns each response into a
 * FlightResult wrapped in Result. Each query method sends its request through HnaApiService,
 * applies handleResult and asFlow, then passes the flow to mapToFlightResult. That step maps the
 * payload, marks every itinerary as fast or full, and turns an empty list into an error.
 * queryFirstFlight and queryFirstBackFlight pair a fast query with a full query and hand both to
 * queryFirstFlow, which races them and decides what reaches the collector.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.resolveRoundTripLeg
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.model.mappers.MileFlightResultApiModelToFlightResult
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.melrefen.airlines.repo.request.fixCode
import com.melrefen.airlines.repo.response.flightexchange.FlightResultApiModel
import com.zalnolia.hnairlib.common.PromptMessage
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.utils.Utils
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.selects.select
import wendu.dsbridge.R

/**
 * Holds no mutable state of its own, so all per-query bookkeeping lives inside the flow block
 * built by queryFirstFlow.
 */
class MileFlightRemoteDataSource @Inject constructor(
    private val hnaApiService: HnaApiService,
    private val apiModelMapper: MileFlightResultApiModelToFlightResult,
) {
    /**
     * Both flows are built from the same request, so the fast and full results describe the same
     * search.
     */
    fun queryFirstFlight(request: FlightExchangeRequest) = queryFirstFlow(
        fastFlightFlow = queryFlightFast(request),
        fullFlightFlow = queryFlight(request)
    )

    /**
     * Return-leg counterpart: both flows are mapped as ROUND_TRIP_BACK at segment index 1.
     */
    fun queryFirstBackFlight(request: FlightExchangeBackRequest) = queryFirstFlow(
        fastFlightFlow = queryFlightBackFast(request),
        fullFlightFlow = queryFlightBack(request)
    )

    // Runs the fast and the full query in parallel: a fast success is shown early, a full success
    // always follows, and a full error is only shown once the fast query has finished too.
    fun queryFirstFlow(
        fastFlightFlow: Flow<Result<FlightResult>>,
        fullFlightFlow: Flow<Result<FlightResult>>,
    ) = flow {
        // Loading is emitted before either query finishes, so the collector sees it first even if
        // both queries fail.
        emit(Result.Loading)
        coroutineScope {
            // awaitFinalResult skips Loading values, so each deferred completes with a Success or
            // an Error. An exception from either one cancels the whole scope and ends the flow
            // with that exception.
            val fastDeferred = async { fastFlightFlow.awaitFinalResult() }
            val fullDeferred = async { fullFlightFlow.awaitFinalResult() }

            // The loop runs until both deferreds have been handled. The flags limit each kind of
            // emission to at most once.
            var pendingCount = 2
            var fastSuccessEmitted = false
            var fullSuccessEmitted = false
            var fullErrorEmitted = false
            // null means that query has not finished yet. emitFullErrorIfNeed reads fastResult to
            // tell whether the fast query is done.
            var fastResult: Result<FlightResult>? = null
            var fullResult: Result<FlightResult>? = null

            suspend fun emitFastSuccessIfNeed() {
                val result = fastResult
                // Skipped once the full success has been emitted, so a slow fast response never
                // follows the full data.
                if (!fastSuccessEmitted && !fullSuccessEmitted && result is Result.Success<FlightResult>) {
                    emit(Result.Success(result.data))
                    fastSuccessEmitted = true
                }
            }

            suspend fun emitFullErrorIfNeed() {
                val result = fullResult
                if (!fullErrorEmitted && !fullSuccessEmitted && result is Result.Error) {
                    val fastResult = fastResult
                    // A full error is held while the fast query is still running, and whichever of
                    // the two finishes last releases it. Example: the full query fails first, then
                    // the fast one succeeds; the collector receives Loading, the fast Success,
                    // then the full Error.
                    if (fastResult is Result.Success<FlightResult> || fastResult is Result.Error) {
                        emit(result)
                        fullErrorEmitted = true
                    }
                }
            }

            suspend fun emitFullSuccessIfNeed() {
                val result = fullResult
                // No fast flags are checked here, so a full success is emitted even after a fast
                // success, and the collector gets fast data followed by full data.
                if (!fullSuccessEmitted && result is Result.Success<FlightResult>) {
                    emit(Result.Success(result.data))
                    fullSuccessEmitted = true
                }
            }

            while (pendingCount > 0) {
                select<Unit> {
                    // Only deferreds whose result is not yet handled get an onAwait clause, so each
                    // result is handled once and pendingCount drops by exactly one per query,
                    // ending the loop after two.
                    if (fastResult == null) {
                        fastDeferred.onAwait { result ->
                            pendingCount--
                            fastResult = result
                            // A fast Error is never emitted on its own; it only releases a held
                            // full error. If the fast query fails and the full one later succeeds,
                            // the collector sees just Loading and the full Success.
                            when (result) {
                                is Result.Success<FlightResult> -> {
                                    emitFastSuccessIfNeed()
                                    // Runs after the fast success so that a held full error
                                    // arrives after the fast data, not before it.
                                    emitFullErrorIfNeed()
                                }

                                is Result.Error -> emitFullErrorIfNeed()
                                // awaitFinalResult never returns Loading, so this branch only
                                // keeps the when exhaustive.
                                Result.Loading -> Unit
                            }
                        }
                    }
                    if (fullResult == null) {
                        fullDeferred.onAwait { result ->
                            pendingCount--
                            fullResult = result
                            when (result) {
                                is Result.Success<FlightResult> -> emitFullSuccessIfNeed()
                                is Result.Error -> emitFullErrorIfNeed()
                                Result.Loading -> Unit
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * first throws NoSuchElementException if the flow ends without a non-Loading value.
     */
    private suspend fun Flow<Result<FlightResult>>.awaitFinalResult(): Result<FlightResult> = first {
        it !is Result.Loading
    }

    /**
     * A Success is mapped and post-processed, an Error passes through unchanged, and Loading is
     * re-emitted. Any other Result value emits nothing.
     */
    private fun Flow<Result<ApiResponse<FlightResultApiModel>>>.mapToFlightResult(
        queryType: TripType,
        segmentIndex: Int,
        cabinClass: CabinClass,
        isFast: Boolean,
        needFetch: Boolean? = null,
    ): Flow<Result<FlightResult>> = transform { result ->
        when (result) {
            is Result.Success -> {
                val response = result.data
                val apiModel = response.data
                // A response with a null payload leaves mappedResult null and falls through to the
                // empty-result error below.
                val mappedResult: FlightResult? = apiModel?.let { model ->
                    apiModelMapper.map(
                        Pair(
                            model, Triple(
                                queryType,
                                segmentIndex,
                                cabinClass
                            )
                        )
                    )
                }

                // A null list and an empty itinerary list are both treated as no flights. Either
                // one becomes the emptyFlightError result, not an empty Success.
                val flightResult = if (mappedResult?.airItineraries?.isNotEmpty() == true) {
                    val markedItineraries = if (isFast) {
                        // Fast itineraries never carry a queryDetailType.
                        mappedResult.airItineraries.map { itinerary ->
                            itinerary.copy(isFast = true, queryDetailType = null)
                        }
                    } else {
                        // An explicit needFetch wins. When it is null, fetching is needed only for
                        // an international ONE_WAY itinerary with a non-blank itineraryId.
                        // Example: needFetch null, international, ONE_WAY, with an id gives true
                        // and queryDetailType null; the same itinerary with a blank id gives
                        // "none".
                        mappedResult.airItineraries.map { airItinerary ->
                            val requestNeedFetch = needFetch
                                ?: (
                                        airItinerary.isInternational
                                                && airItinerary.tripType == TripType.ONE_WAY
                                                && !airItinerary.itineraryId.isNullOrBlank()
                                        )
                            val routeEnrichType = if (requestNeedFetch) null else "none"
                            airItinerary.copy(isFast = false, queryDetailType = routeEnrichType)
                        }
                    }
                    val finalResult: FlightResult =
                        mappedResult.copy(airItineraries = markedItineraries)
                    Result.Success(finalResult)
                } else {
                    emptyFlightError(response)
                }
                emit(flightResult)
            }

            is Result.Error -> emit(result)
            Result.Loading -> emit(Result.Loading)
            else -> Unit
        }
    }

    /**
     * One localized string serves as the error text, as the ApiThrowable message alongside a fixed
     * code, and as an embedded-layout prompt. The original response is kept inside the throwable.
     */
    private fun emptyFlightError(apiResponse: ApiResponse<FlightResultApiModel>) =
        Utils.getString(R.string.ticket_book__query_result__not_ticket_note_text).let {
            Result.Error(
                errorMassage = it,
                throwable = ApiThrowable(
                    apiResponse, "INNER_OJ_FLIGHT_EMPTY", it,
                ),
                promptMessage = PromptMessage.Builder().setMessageText(it)
                    .setShowType("pm___show_type_embed_layout").build()
            )
        }

    /**
     * The request is sent after fixCode. cabinClass comes from the first cabin code, so an empty
     * cabins list throws when this flow is built.
     */
    fun queryFlight(request: FlightExchangeRequest) =
        hnaApiService.exchangeFlights(request.fixCode()).handleResult().asFlow()
            .mapToFlightResult(
                TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0),
                segmentIndex = 0,
                cabinClass = CabinClass.fromCode(request.cabins.first()),
                isFast = false,
                needFetch = request.needFetch
            )

    /**
     * The request is sent unchanged. No needFetch is passed, so the itinerary-based default
     * decides queryDetailType.
     */
    fun queryFlightBack(request: FlightExchangeBackRequest) =
        hnaApiService.exchangeBackFlights(request).handleResult().asFlow()
            .mapToFlightResult(
                queryType = TripType.ROUND_TRIP_BACK,
                segmentIndex = 1,
                cabinClass = CabinClass.fromCode(request.cabins.first()),
                isFast = false
            )

    fun queryFlightBackFast(request: FlightExchangeBackRequest) =
        hnaApiService.exchangeFastBackFlights(request).handleResult().asFlow()
            .mapToFlightResult(
                queryType = TripType.ROUND_TRIP_BACK,
                segmentIndex = 1,
                cabinClass = CabinClass.fromCode(request.cabins.first()),
                isFast = true
            )

    /**
     * Mirrors queryFlight on the fast endpoint. needFetch is omitted because fast itineraries
     * ignore it.
     */
    fun queryFlightFast(request: FlightExchangeRequest) =
        hnaApiService.exchangeFastFlights(request.fixCode()).handleResult().asFlow()
            .mapToFlightResult(
                queryType = TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0),
                segmentIndex = 0,
                cabinClass = CabinClass.fromCode(request.cabins.first()),
                isFast = true
            )

    /**
     * Returns the handleResult output directly, without wrapping it in a flow or mapping it.
     */
    fun checkRestricted(request: JifenVerifyPriceRequest) =
        hnaApiService.checkTmsExchangeRestricted(request)
            .handleResult()
}

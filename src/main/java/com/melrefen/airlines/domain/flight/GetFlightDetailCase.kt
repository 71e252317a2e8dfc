/*
 * Fetches the detail itinerary for one flight by choosing one of four fetch paths from the Params
 * flags, all run on the IO dispatcher. Domestic requests go to morePriceRepo without a cabin code
 * or confirmation. International requests not sourced from EYE split on whether the trip is a
 * round-trip return leg: return legs delegate to FetchIntlBackFlightDetailCase, which also yields
 * the chosen outbound itinerary, and other legs call morePriceRepo with the cabin code and
 * confirmation. EYE-sourced international requests go to flightRepo.searchIntlFlightDetail.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.CabinClass
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.isRoundTripBack
import com.melrefen.airlines.data.repo.flight.FlightRepo
import com.melrefen.airlines.data.repo.flight.MorePriceRepo
import com.melrefen.airlines.domain.ResultUseCase
import javax.inject.Inject
import kotlinx.coroutines.withContext

class GetFlightDetailCase @Inject constructor(
    private val flightRepo: FlightRepo,
    private val morePriceRepo: MorePriceRepo,
    private val fetchIntlBackFlightDetailCase: FetchIntlBackFlightDetailCase,
    private val dispatcherProvider: CoroutinesDispatcherProvider,
) : ResultUseCase<GetFlightDetailCase.Params, GetFlightDetailCase.DetailResult>() {

    /**
     * Each branch reads only some fields: goPricePointKey only on the international return leg;
     * eyeSearchId, flightId, flightPriceIds and specialZone only on the EYE path; cabinClass only
     * on international non-EYE paths.
     */
    data class Params(
        val shoppingKey: String,
        val itineraryKey: String,
        val goPricePointKey: String? = null,
        val eyeSearchId: String? = null,
        val flightId: String = "",
        val flightPriceIds: List<String> = emptyList(),
        val cabinClass: CabinClass = CabinClass.ALL,
        val tripType: TripType,
        val tripIndex: Int,
        val isInternational: Boolean = false,
        val isRefresh: Boolean = false,
        val apiSource: ApiSource? = null,
        val specialZone: String? = null,
    )

    data class DetailResult(
        val airItinerary: AirItinerary,
        /** 国际往返回程场景中，返回被选中的去程舱位航班 */
        val goAirItinerary: AirItinerary? = null,
    )

    override suspend fun doWork(params: Params): DetailResult {
        return withContext(dispatcherProvider.io) {
            // isInternational is checked before apiSource, so a domestic request with apiSource
            // EYE still goes to morePriceRepo.
            if (!params.isInternational) {
                val data = morePriceRepo.flightDetail(
                    FlightPricePointRequest(
                        shoppingKey = params.shoppingKey,
                        itineraryKey = params.itineraryKey,
                    ),
                    tripType = params.tripType,
                    segment = params.tripIndex,
                    showAll = params.isRefresh,
                    needConfirm = false,
                )
                return@withContext DetailResult(data)
            } else if (params.apiSource != ApiSource.EYE) {
                if (params.tripType.isRoundTripBack()) {
                    // goPricePointKey is passed by position as the third constructor argument, so
                    // reordering QueryBackFlightRequest's parameters would silently move it.
                    val request = QueryBackFlightRequest(
                        shoppingKey = params.shoppingKey,
                        itineraryKey = params.itineraryKey,
                        params.goPricePointKey,
                        cabins = listOf(params.cabinClass.code),
                        apiSource = params.apiSource,
                    )

                    // Only this path can fill goAirItinerary; every other path leaves it null.
                    val result =
                        fetchIntlBackFlightDetailCase.executeSync(
                            FetchIntlBackFlightDetailCase.Params(
                                request
                            )
                        )
                    return@withContext DetailResult(
                        airItinerary = result.airItinerary,
                        goAirItinerary = result.goAirItinerary,
                    )
                } else {
                    val request = FlightPricePointRequest(
                        shoppingKey = params.shoppingKey,
                        itineraryKey = params.itineraryKey,
                        cabin = params.cabinClass.code,
                    )
                    // Unlike the domestic call, this request carries the cabin code and sets
                    // needConfirm to true; isRefresh maps to showAll in both calls.
                    val data = morePriceRepo.flightDetail(
                        request = request,
                        tripType = params.tripType,
                        segment = params.tripIndex,
                        showAll = params.isRefresh,
                        needConfirm = true
                    )
                    return@withContext DetailResult(data)
                }
            } else {
                // A missing eyeSearchId is sent as an empty string rather than skipping the call,
                // and tripIndex is reused as flightNo.
                val data = flightRepo.searchIntlFlightDetail(
                    tripType = params.tripType,
                    searchId = params.eyeSearchId ?: "",
                    goFlightId = params.flightId,
                    flightPriceIds = params.flightPriceIds,
                    flightNo = params.tripIndex,
                    specialZone = params.specialZone,
                )
                // Only the first itinerary is kept; an empty list makes first() throw
                // NoSuchElementException, which propagates out of doWork.
                return@withContext DetailResult(data.airItineraries.first())
            }
        }
    }
}

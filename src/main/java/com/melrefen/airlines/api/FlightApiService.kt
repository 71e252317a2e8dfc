/*
 * Declares Retrofit endpoints for flight shopping. They cover one-way, round-trip and
 * multi-segment search, price points and details, booking checks, price verification, point
 * estimates, and creating orders paid in cash or miles. The methods that create orders carry
 * @Extra with an AgreementScene, which is kept at runtime and so can be read from the method by
 * reflection. Most methods are suspend functions that return a Retrofit Response. verifyPrice and
 * verifyExchangePrice return RxJava 1 Observables instead, so both kinds of call adapter must be
 * available.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.book.JifenVerifyPriceInfo
import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.book.VerifyPriceRequest
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.BookCheckResult
import com.melrefen.airlines.api.model.flight.AirItinerary
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.api.model.flight.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.FlightSearchResultApiModel
import com.melrefen.airlines.api.model.flight.MorePriceRequest
import com.melrefen.airlines.api.model.flight.MorePriceResult
import com.melrefen.airlines.api.model.flight.MultiTripNextRequest
import com.melrefen.airlines.api.model.flight.MultiTripRequest
import com.melrefen.airlines.api.model.flight.NearAirItineraryResult
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.mile.PolicyDetailQueryRequest
import com.melrefen.airlines.api.model.mile.PolicyDetailResult
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag
import rx.Observable

interface FlightApiService {

    /**
     * Cash booking and multi-trip booking share the BOOK_CASH scene and the BookTicketInfo result;
     * only the mile booking below uses BOOK_MILE.
     */
    @Extra(agreement = AgreementScene.BOOK_CASH)
    @POST("/webservice/v2/user/shopping/book")
    suspend fun bookFlight(
        @Body request: BookTicketRequest2
    ): Response<ApiResponse<BookTicketInfo>>

    @Extra(agreement = AgreementScene.BOOK_CASH)
    @POST("/webservice/v1/user/shopping/bookDm")
    suspend fun bookFlightForMultiTrip(
        @Body request: BookMultiTripRequest
    ): Response<ApiResponse<BookTicketInfo>>

    @Extra(agreement = AgreementScene.BOOK_MILE)
    @POST("/webservice/v3/user/tmsExchange/createOrder")
    suspend fun bookMileFlight(
        @Body request: JifenBookTicketRequest
    ): Response<ApiResponse<JifenBookTicketInfo>>

    /**
     * searchFlights and searchFastFlights take the same QueryFlightRequest and yield the same
     * result type, but they hit different endpoints. Only these two methods in this interface
     * accept a Source tag.
     */
    @POST("/webservice/v6/common/flight/list")
    suspend fun searchFlights(
        @Body request: QueryFlightRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<FlightSearchResultApiModel>>

    @POST("/webservice/v1/common/flight/fastList")
    suspend fun searchFastFlights(
        @Body request: QueryFlightRequest,
        @Tag source: Source? = null
    ): Response<ApiResponse<FlightSearchResultApiModel>>

    @POST("/webservice/v1/user/shopping/bookCheck")
    suspend fun bookCheck(
        @Body request: BookCheckRequest
    ): Response<ApiResponse<BookCheckResult>>

    /**
     * Reuses QueryFlightRequest but returns NearAirItineraryResult instead of the regular search
     * model.
     */
    @POST("/webservice/v1/common/flight/nearByShopping")
    suspend fun nearbyFlights(
        @Body request: QueryFlightRequest
    ): Response<ApiResponse<NearAirItineraryResult>>

    /**
     * With an Observable return, nothing is sent until something subscribes, unlike the suspend
     * methods, which run when they are called.
     */
    @POST("/webservice/v1/user/order/verify")
    fun verifyPrice(
        @Body request: VerifyPriceRequest
    ): Observable<ApiResponse<VerifyPriceInfo>>

    /**
     * Mile counterpart of verifyPrice, with its own request and result types under the tmsExchange
     * path.
     */
    @POST("/webservice/v3/user/tmsExchange/mileVerify")
    fun verifyExchangePrice(
        @Body request: JifenVerifyPriceRequest
    ): Observable<ApiResponse<JifenVerifyPriceInfo>>

    @POST("/webservice/v6/common/flight/listRound")
    suspend fun searchBackFlights(
        @Body request: QueryBackFlightRequest
    ): Response<ApiResponse<FlightSearchResultApiModel>>

    /**
     * pricePoints and flightDetail share FlightPricePointRequest and the AirItinerary result and
     * differ only in endpoint.
     */
    @POST("/webservice/v6/common/flight/pricePointsList")
    suspend fun pricePoints(
        @Body request: FlightPricePointRequest
    ): Response<ApiResponse<AirItinerary>>

    @POST("/webservice/v1/common/flight/fastListDetail")
    suspend fun flightDetail(
        @Body request: FlightPricePointRequest
    ): Response<ApiResponse<AirItinerary>>

    @POST("/webservice/v1/user/tmsExchange/policyDetailQuery")
    suspend fun policyDetailQuery(
        @Body request: PolicyDetailQueryRequest
    ): Response<ApiResponse<PolicyDetailResult>>

    /**
     * Posts to the pointsSimulateByRevenue endpoint and takes no Source tag.
     */
    @POST("/webservice/v1/common/flight/pointsSimulateByRevenue")
    suspend fun estimatePoints(
        @Body request: FlightListGuessPointRequest
    ): Response<ApiResponse<FlightListGuessPointInfo>>

    /**
     * Multi-segment search has a first call and a follow-up that takes MultiTripNextRequest; both
     * return the same search result model.
     */
    @POST("/webservice/v2/common/flight/multiSegs")
    suspend fun searchMultiFlights(
        @Body request: MultiTripRequest
    ): Response<ApiResponse<FlightSearchResultApiModel>>

    @POST("/webservice/v2/common/flight/multiSegsNext")
    suspend fun searchMultiNextFlights(
        @Body request: MultiTripNextRequest
    ): Response<ApiResponse<FlightSearchResultApiModel>>

    /**
     * Answers with MorePriceResult from the moreCabinQuery endpoint.
     */
    @POST("/webservice/v1/common/flight/moreCabinQuery")
    suspend fun morePrice(
        @Body request: MorePriceRequest
    ): Response<ApiResponse<MorePriceResult>>
}

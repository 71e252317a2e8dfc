/*
 * Declares the Retrofit endpoints for trips, check-in, boarding passes, flight status, baggage,
 * meals and cabin upgrades. Every call is a suspend POST that returns the raw Response around an
 * ApiResponse envelope, so callers check the HTTP status before reading the envelope; an error
 * status arrives as a Response, while a network failure throws. Each path starts with a slash, so
 * Retrofit resolves it from the host root; some endpoints also carry a @BasePath of /checkin or
 * /flightdynamic. The optional Source argument is attached to the OkHttp request as a tag keyed by
 * its type, for interceptors to read, and a null value omits the tag.
 */
package com.melrefen.airlines.api

import com.melrefen.airlines.api.model.trips.BoardingPassData
import com.melrefen.airlines.api.model.trips.BoardingPassRequest
import com.melrefen.airlines.api.model.trips.BoardingPassStampData
import com.melrefen.airlines.api.model.trips.CheckByPassengerData
import com.melrefen.airlines.api.model.trips.CheckInAETripRequest
import com.melrefen.airlines.api.model.trips.CheckInBaggageData
import com.melrefen.airlines.api.model.trips.CheckInBaggageRequest
import com.melrefen.airlines.api.model.trips.CheckInPETripRequest
import com.melrefen.airlines.api.model.trips.CheckInRecordData
import com.melrefen.airlines.api.model.trips.CheckInRecordRequest
import com.melrefen.airlines.api.model.trips.CheckInSeatInfo
import com.melrefen.airlines.api.model.trips.CheckInTableData
import com.melrefen.airlines.api.model.trips.CheckInTripData
import com.melrefen.airlines.api.model.trips.DelayFlightItem
import com.melrefen.airlines.api.model.trips.DelayFlightRequest
import com.melrefen.airlines.api.model.trips.MealPointData
import com.melrefen.airlines.api.model.trips.QueryUpgradeCabinDetailRequest
import com.melrefen.airlines.api.model.trips.QueryUpgradeCabinTripRequest
import com.melrefen.airlines.api.model.trips.RecommendFlightData
import com.melrefen.airlines.api.model.trips.TransferInfoRequest
import com.melrefen.airlines.api.model.trips.TripCompanionData
import com.melrefen.airlines.api.model.trips.TripListData
import com.melrefen.airlines.api.model.trips.TripListRequest
import com.melrefen.airlines.api.model.trips.TripMealPointRequest
import com.melrefen.airlines.api.model.trips.TripPassengerRequest
import com.melrefen.airlines.api.model.trips.TripRequest
import com.melrefen.airlines.api.model.trips.TripRequest2
import com.melrefen.airlines.api.model.trips.TripStatusData
import com.melrefen.airlines.api.model.trips.UpgradeCabinData
import com.melrefen.airlines.api.model.trips.UpgradeCabinFlightData
import com.melrefen.airlines.api.model.trips.UserFlightApiInfo
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface TripsApiService {

    /**
     * Takes the same BoardingPassRequest as queryBoardingPass, but calls the eBoardPassStatus path
     * and returns stamp data instead of the pass itself.
     */
    @POST("/webservice/v1/common/checkin/eBoardPassStatus")
    suspend fun boardingPassStamp(@Body request: BoardingPassRequest): Response<ApiResponse<BoardingPassStampData>>

    @Auth
    @POST("/webservice/v1/user/flightRecord/getMemberStat")
    suspend fun getMemberFlightInfo(@Tag source: Source? = null): Response<ApiResponse<UserFlightApiInfo>>

    @POST("/webservice/v1/common/checkin/eBoardPass")
    suspend fun queryBoardingPass(@Body request: BoardingPassRequest): Response<ApiResponse<BoardingPassData>>

    /**
     * Uses an AE-specific request under the mppSeat path, yet returns the same CheckInTripData as
     * the two PE queries below, so callers can handle all three results with one parser.
     */
    @BasePath("/checkin")
    @POST("/mppSeat/detr")
    suspend fun queryAETrips(@Body request: CheckInAETripRequest): Response<ApiResponse<CheckInTripData>>

    /**
     * Has the same request and response types as queryPEMembersCheckInTrips; the two differ only
     * in the peCheckIn or membersCheckin path segment.
     */
    @BasePath("/checkin")
    @POST("/peCheckIn/detrticket")
    suspend fun queryPECheckInTrips(@Body request: CheckInPETripRequest): Response<ApiResponse<CheckInTripData>>

    /**
     * Member variant of the PE trip query, at membersCheckin/detrticket.
     */
    @BasePath("/checkin")
    @POST("/membersCheckin/detrticket")
    suspend fun queryPEMembersCheckInTrips(@Body request: CheckInPETripRequest): Response<ApiResponse<CheckInTripData>>

    /**
     * Shares TripRequest and the /flightdynamic base path with queryTripStatus; the two calls
     * differ only in the detail path and the data they return.
     */
    @BasePath("/flightdynamic")
    @POST("/flight/dynamic/detailCheckInTable")
    suspend fun queryCheckInTable(@Body request: TripRequest): Response<ApiResponse<CheckInTableData>>

    /**
     * Unlike the other calls, its envelope holds a List, so an empty list means the server found
     * no matching delayed flights.
     */
    @POST("/webservice/v2/common/flightDelay/queryDelayFlight")
    suspend fun queryDelayFlight(
        @Body request: DelayFlightRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<List<DelayFlightItem>>>

    /**
     * Returns the flight's dynamic status and accepts an optional Source tag, which
     * queryCheckInTable does not.
     */
    @BasePath("/flightdynamic")
    @POST("/flight/dynamic/detailNew")
    suspend fun queryTripStatus(
        @Body request: TripRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<TripStatusData>>

    /**
     * Calls the v3 pendNew path; the request type controls which trips the list holds.
     */
    @POST("/webservice/v3/user/journey/pendNew")
    suspend fun queryTripList(
        @Body request: TripListRequest,
        @Tag source: Source? = null,
    ): Response<ApiResponse<TripListData>>

    @POST("/webservice/v1/common/flight/recommendedList")
    suspend fun queryRecommendFlights(@Tag source: Source? = null): Response<ApiResponse<RecommendFlightData>>

    @POST("/webservice/v1/user/esb/getPsrBagsInfos")
    suspend fun queryCheckInBaggage(@Body request: CheckInBaggageRequest): Response<ApiResponse<CheckInBaggageData>>

    @POST("/webservice/v2/common/mealExchangePoint/listFlightFly")
    suspend fun queryMealPoint(@Body request: TripMealPointRequest): Response<ApiResponse<MealPointData>>

    /**
     * Member version of queryCheckInSeat: both take TripRequest2 and return CheckInSeatInfo,
     * following the same membersCheckin or peCheckIn split as the trip queries.
     */
    @BasePath("/checkin")
    @POST("/membersCheckin/getSeatNo")
    suspend fun queryMembersCheckInSeat(@Body tripRequest: TripRequest2): Response<ApiResponse<CheckInSeatInfo>>

    @BasePath("/checkin")
    @POST("/peCheckIn/getSeatNo")
    suspend fun queryCheckInSeat(@Body tripRequest: TripRequest2): Response<ApiResponse<CheckInSeatInfo>>

    @POST("/webservice/v1/common/checkin/checkInRecord")
    suspend fun queryCheckInRecord(@Body request: CheckInRecordRequest): Response<ApiResponse<CheckInRecordData>>

    @POST("/webservice/v1/user/transferHotel/checkByPassenger")
    suspend fun queryTransferInfo(@Body request: TransferInfoRequest): Response<ApiResponse<CheckByPassengerData>>

    /**
     * Passes a TripPassengerRequest to queryAlongPsr and returns the trip's companion passengers.
     */
    @POST("/webservice/v1/common/checkin/queryAlongPsr")
    suspend fun queryTripPassengers(@Body tripRequest: TripPassengerRequest): Response<ApiResponse<TripCompanionData>>

    /**
     * Lists the trips open for upgrade, from the v2 common group.
     */
    @POST("/webservice/v2/common/gateUpgrade/queryUpgradeTrips")
    suspend fun upgradeCabinTrip(@Body queryUpgradeCabinRequest: QueryUpgradeCabinTripRequest): Response<ApiResponse<UpgradeCabinFlightData>>

    /**
     * Loads one upgrade order from the v1 user group, so it takes a separate request type from
     * upgradeCabinTrip.
     */
    @POST("/webservice/v1/user/gateUpgrade/getOrderDetail")
    suspend fun upgradeCabinDetail(@Body upgradeCabinDetailRequest: QueryUpgradeCabinDetailRequest): Response<ApiResponse<UpgradeCabinData>>
}

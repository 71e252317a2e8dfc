/*
 * Calls the trips HTTP API and turns each response into app models. Every query follows one
 * pattern inside withRetry. First a mapper builds the request from TripIds. Then the Retrofit
 * Response is checked in a fixed order: a non-2xx status and then a missing body raise
 * HttpException, and a body whose isSuccess is false raises ApiThrowable carrying that body. Only
 * after these checks is data read; missing data mostly gives null or an empty list rather than an
 * error, with queryTripStatus as the exception. TripsRepo receives these results and exceptions
 * and decides which failures to absorb.
 */
package com.melrefen.airlines.data.repo.trips

import android.app.Application
import com.google.gson.Gson
import com.melrefen.airlines.api.OrderApiService
import com.melrefen.airlines.api.TripsApiService
import com.melrefen.airlines.api.model.trips.DelayFlightRequest
import com.melrefen.airlines.api.model.trips.TripListRequest
import com.melrefen.airlines.data.R
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.CheckInAETripMapper
import com.melrefen.airlines.data.mappers.CheckInBaggageMapper
import com.melrefen.airlines.data.mappers.CheckInPETripMapper
import com.melrefen.airlines.data.mappers.CheckInRecordMapper
import com.melrefen.airlines.data.mappers.CheckInSeatMapper
import com.melrefen.airlines.data.mappers.CheckInTableMapper
import com.melrefen.airlines.data.mappers.GateUpgradeCabinMapper
import com.melrefen.airlines.data.mappers.MealPointMapper
import com.melrefen.airlines.data.mappers.PassengerTransitInfoMapper
import com.melrefen.airlines.data.mappers.TripIdsToBoardingPassRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToCheckInBaggageMapper
import com.melrefen.airlines.data.mappers.TripIdsToCheckInPETripRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToCheckInRecordRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToCheckInTripRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToTransferInfoRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToTripMealPointRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToTripPassengerRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToTripRequest2Mapper
import com.melrefen.airlines.data.mappers.TripIdsToTripRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToUpgradeCabinDetailRequestMapper
import com.melrefen.airlines.data.mappers.TripIdsToUpgradeCabinTripRequestMapper
import com.melrefen.airlines.data.mappers.TripMapper
import com.melrefen.airlines.data.mappers.TripPassengerListMapper
import com.melrefen.airlines.data.mappers.TripPassengerMapper
import com.melrefen.airlines.data.mappers.TripStatusMapper
import com.melrefen.airlines.data.mappers.UpgradeCabinFlightMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.mappers.pairMapperOf
import com.melrefen.airlines.data.model.trips.ReplaceFlight
import com.melrefen.airlines.data.model.trips.TripIds
import com.melrefen.airlines.data.model.trips.TripItem
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Each request and response mapper is injected separately. application is used only for the
 * trip-status error text, and gson only to serialise trip-list data.
 */
class TripsRemoteDataSource @Inject constructor(
    private val application: Application,
    private val tripsApiService: TripsApiService,
    private val orderApiService: OrderApiService,
    private val tripIdsToTripRequestMapper: TripIdsToTripRequestMapper,
    private val tripIdsToTripRequest2Mapper: TripIdsToTripRequest2Mapper,
    private val tripIdsToCheckInTripRequestMapper: TripIdsToCheckInTripRequestMapper,
    private val tripIdsToCheckInPETripRequestMapper: TripIdsToCheckInPETripRequestMapper,
    private val tripIdsToTripMealPointRequestMapper: TripIdsToTripMealPointRequestMapper,
    private val tripIdsToTripPassengerRequestMapper: TripIdsToTripPassengerRequestMapper,
    private val tripIdsToCheckInBaggageMapper: TripIdsToCheckInBaggageMapper,
    private val tripIdsToBoardingPassRequestMapper: TripIdsToBoardingPassRequestMapper,
    private val tripIdsToUpgradeCabinDetailRequestMapper: TripIdsToUpgradeCabinDetailRequestMapper,
    private val tripIdsToUpgradeCabinTripRequestMapper: TripIdsToUpgradeCabinTripRequestMapper,
    private val tripIdsToTransferInfoRequestMapper: TripIdsToTransferInfoRequestMapper,
    private val tripIdsToCheckInRecordRequestMapper: TripIdsToCheckInRecordRequestMapper,
    private val tripMapper: TripMapper,
    private val checkInTableMapper: CheckInTableMapper,
    private val checkInAETripMapper: CheckInAETripMapper,
    private val checkInPETripMapper: CheckInPETripMapper,
    private val checkInSeatMapper: CheckInSeatMapper,
    private val tripStatusMapper: TripStatusMapper,
    private val checkInRecordMapper: CheckInRecordMapper,
    private val gateUpgradeCabinMapper: GateUpgradeCabinMapper,
    private val upgradeCabinFlightMapper: UpgradeCabinFlightMapper,
    private val checkInBaggageMapper: CheckInBaggageMapper,
    private val tripPassengerMapper: TripPassengerMapper,
    private val tripPassengerListMapper: TripPassengerListMapper,
    private val mealPointMapper: MealPointMapper,
    private val passengerTransitInfoMapper: PassengerTransitInfoMapper,
    private val gson: Gson,
) {
    // Built once from the two passenger mappers. queryCompanions calls it on the companions and
    // gets back pairs, each holding one passenger (first) and a list of passengers (second).
    private val tripPassengerPairMapper = pairMapperOf(
        tripPassengerMapper,
        tripPassengerListMapper,
    )

    // Yields a Triple: the mapped trips, the response's dataSource, and the data serialised to
    // JSON. Null data is not an error; it gives an empty list and null JSON but still keeps the
    // dataSource, so an empty successful answer still reports where it came from.
    suspend fun tripList(refresh: Boolean, source: Source) = withRetry {
        val apiResult = tripsApiService.queryTripList(
            TripListRequest(refresh),
            source,
        )
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        // ApiThrowable keeps the whole response, so TripsRepo.queryTripList can read its
        // dataSource when it clears the stored list.
        if (response.isSuccess.not()) throw ApiThrowable(response)
        // return@withRetry leaves only this lambda, so the empty Triple becomes the block's
        // result.
        val responseData = response.data ?: return@withRetry Triple(
            emptyList(),
            response.dataSource,
            null,
        )

        // The JSON is made from the raw response data before mapping, not from the mapped trips.
        Triple(
            tripMapper.map(responseData),
            response.dataSource,
            gson.toJson(responseData),
        )
    }

    // Passes straight through to tripList; isForceRefresh becomes the request's refresh flag.
    suspend fun refreshTripList(isForceRefresh: Boolean, currentSource: Source) =
        tripList(refresh = isForceRefresh, source = currentSource)

    // Yields a Boolean that is true only when the response's data lists at least one entry.
    suspend fun queryDelayFlight(request: DelayFlightRequest, source: Source) =
        withRetry {
            val apiResult = tripsApiService.queryDelayFlight(request, source)
            if (!apiResult.isSuccessful) throw HttpException(apiResult)
            // A body whose isSuccess is false gives false here instead of throwing, as does null
            // or empty data. Only an HTTP failure status or a missing body raises an error.
            (apiResult.body() ?: throw HttpException(apiResult))
                .takeIf { it.isSuccess }?.data.isNotNullOrEmpty()
        }

    // The one query here where missing data is an error. Null data, or a mapper that returns null
    // for the tripIds-and-data pair, both throw IllegalStateException with the
    // trip_status_not_found text. The result pairs the updated TripItem with its replacement
    // flights.
    suspend fun queryTripStatus(
        tripIds: TripIds,
        source: Source?,
    ): Pair<TripItem, List<ReplaceFlight>> = withRetry {
        val apiResult = tripsApiService.queryTripStatus(
            tripIdsToTripRequestMapper.map(tripIds),
            source,
        )
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val result = apiResult.body() ?: throw HttpException(apiResult)
        if (result.isSuccess.not()) throw ApiThrowable(result)
        tripStatusMapper.map(
            tripIds to (
                result.data
                    ?: throw IllegalStateException(
                        application.getString(R.string.trip_status_not_found)
                    )
                )
        ) ?: throw IllegalStateException(
            application.getString(R.string.trip_status_not_found)
        )
    }

    // Null data gives null. Otherwise the mapper gets tripIds together with the data, so the
    // result also carries which trip it belongs to.
    suspend fun queryAETrips(tripIds: TripIds) = withRetry {
        val apiResult = tripsApiService.queryAETrips(tripIdsToCheckInTripRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let {
            checkInAETripMapper.map(tripIds to it)
        }
    }

    // TripsRepo calls this only for primary airline codes, and only when the AE trip is within its
    // check-in time.
    suspend fun queryPECheckInTrips(tripIds: TripIds) = withRetry {
        val apiResult = tripsApiService.queryPECheckInTrips(
            tripIdsToCheckInPETripRequestMapper.map(tripIds),
        )
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let {
            checkInPETripMapper.map(tripIds to it)
        }
    }

    // Same request and result mappers as queryPECheckInTrips but a different endpoint. TripsRepo
    // uses it for airline codes outside primaryAirlineCodes.
    suspend fun queryPEMembersCheckInTrips(tripIds: TripIds) = withRetry {
        val apiResult = tripsApiService.queryPEMembersCheckInTrips(
            tripIdsToCheckInPETripRequestMapper.map(tripIds),
        )
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let {
            checkInPETripMapper.map(tripIds to it)
        }
    }

    // Reads only data.flightTerminal; null data or a null terminal gives null rather than an
    // error.
    suspend fun queryCheckInTable(tripIds: TripIds) = withRetry {
        val apiResult = tripsApiService.queryCheckInTable(tripIdsToTripRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.flightTerminal?.let {
            checkInTableMapper.map(it)
        }
    }

    // Builds its request with the second TripIds request mapper, unlike queryCheckInTable.
    // TripsRepo picks this endpoint for primary airline codes.
    suspend fun queryCheckInSeat(tripIds: TripIds) = withRetry {
        val apiResult = tripsApiService.queryCheckInSeat(tripIdsToTripRequest2Mapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let {
            checkInSeatMapper.map(it)
        }
    }

    // Same request mapper and seat mapper as queryCheckInSeat; only the endpoint differs, and
    // TripsRepo chooses it for the other airlines.
    suspend fun queryMembersCheckInSeat(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryMembersCheckInSeat(tripIdsToTripRequest2Mapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let {
            checkInSeatMapper.map(it)
        }
    }

    // Null data gives null; the meal-point mapper sees only the data, not the tripIds.
    suspend fun queryMealPoint(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryMealPoint(tripIdsToTripMealPointRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let { mealPointMapper.map(it) }
    }

    // Each mapped pair is flattened into its first passenger followed by its list, keeping the
    // order. For example, pairs (A, [B, C]) and (D, []) give [A, B, C, D]. Null data or null
    // companions give an empty list. TripsRepo then copies its own tripId into each passenger.
    suspend fun queryCompanions(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryTripPassengers(tripIdsToTripPassengerRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.companions?.let { companions ->
            tripPassengerPairMapper(companions)
        }?.flatMap { listOf(it.first) + it.second } ?: emptyList()
    }

    // Only the nested data.esbRes.data list is mapped, one element at a time through forLists. A
    // null at any of those levels gives an empty list, never null.
    suspend fun checkInBaggage(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryCheckInBaggage(tripIdsToCheckInBaggageMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.esbRes?.data?.let { checkInBaggageMapper.forLists()(it) } ?: emptyList()
    }

    // A non-null ticketNo or passengerName replaces the value the mapper took from tripIds; a null
    // keeps it. Returns data.obj, or null when data is missing.
    suspend fun queryBoardingPass(
        tripIds: TripIds,
        ticketNo: String?,
        passengerName: String?
    ) = withRetry {
        val mappedRequest = tripIdsToBoardingPassRequestMapper.map(tripIds)
        val boardingPassRequest = mappedRequest.copy(
            ticketNo = ticketNo ?: mappedRequest.ticketNo,
            passengerName = passengerName ?: mappedRequest.passengerName,
        )
        val apiResult = tripsApiService.queryBoardingPass(boardingPassRequest)
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.obj
    }

    // Builds the request by the same rule as queryBoardingPass but sends it to the stamp endpoint.
    // Returns only the status image URL, or null.
    suspend fun boardingPassStamp(
        tripIds: TripIds,
        ticketNo: String?,
        passengerName: String?
    ) = withRetry {
        val mappedRequest = tripIdsToBoardingPassRequestMapper.map(tripIds)
        val request = mappedRequest.copy(
            ticketNo = ticketNo ?: mappedRequest.ticketNo,
            passengerName = passengerName ?: mappedRequest.passengerName,
        )
        val apiResult = tripsApiService.boardingPassStamp(request)
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.statusImgUrl
    }

    // Null data or a null gateUpgrade gives null.
    suspend fun upgradeCabinDetail(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.upgradeCabinDetail(tripIdsToUpgradeCabinDetailRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.gateUpgrade?.let { gateUpgradeCabinMapper.map(it) }
    }

    // Follows data.queryUpgradeTrips.upgFltInfoOutBean; a null at any step gives null.
    suspend fun upgradeCabinTrip(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.upgradeCabinTrip(tripIdsToUpgradeCabinTripRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.queryUpgradeTrips?.upgFltInfoOutBean?.let {
            upgradeCabinFlightMapper.map(it)
        }
    }

    // Null data gives null; the transit-info mapper sees only the data.
    suspend fun queryTransferInfo(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryTransferInfo(tripIdsToTransferInfoRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.let { passengerTransitInfoMapper.map(it) }
    }

    // Maps each entry of data.ticketsInfo; missing data or a missing list gives an empty list.
    suspend fun checkInRecord(tripIds: TripIds) = withRetry {
        val apiResult =
            tripsApiService.queryCheckInRecord(tripIdsToCheckInRecordRequestMapper.map(tripIds))
        if (apiResult.isSuccessful.not()) throw HttpException(apiResult)
        val response = apiResult.body() ?: throw HttpException(apiResult)
        if (response.isSuccess.not()) throw ApiThrowable(response)
        response.data?.ticketsInfo?.let { checkInRecordMapper.forLists()(it) } ?: emptyList()
    }
}

// True when the list exists and holds at least one element.
fun List<*>?.isNotNullOrEmpty(): Boolean = this != null && isNotEmpty()

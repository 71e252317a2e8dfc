/*
 * Fetches and edits passenger records through MSPassengerApiService and turns each API passenger
 * into the app's Passenger with PassengerApiModelToPassengerMapper. Every method runs its call
 * inside withRetry and checks the response in the same order. A non-successful HTTP response or a
 * missing body throws HttpException. A body whose isSuccess is false throws ApiThrowable. Only
 * after both checks is data read: the list methods turn absent data into an empty list, while the
 * update methods treat it as an error. A PassengerSource is never sent directly, only as the key
 * produced by PassengerSourceToKeyMapper.
 */
package com.melrefen.airlines.repo.passenger

import com.melrefen.airlines.api.model.passenger.EditPassengerIdCard
import com.melrefen.airlines.api.model.passenger.EditPassengerParam
import com.melrefen.airlines.api.model.passenger.EditPassengerRequest
import com.melrefen.airlines.api.model.passenger.FamilyPassengerRequest
import com.melrefen.airlines.api.model.passenger.PassengerRequest
import com.melrefen.airlines.api.ms.MSPassengerApiService
import com.melrefen.airlines.data.mappers.PassengerSourceToKeyMapper
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.model.mappers.PassengerApiModelToPassengerMapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

/**
 * Holds only the injected service and mappers and keeps no state between calls, so the methods can
 * be called in any order.
 */
class PassengerRemoteDataSource @Inject constructor(
        private val hnaApiService: MSPassengerApiService,
        private val passengerSourceToKeyMapper: PassengerSourceToKeyMapper,
        private val passengerApiModelMapper: PassengerApiModelToPassengerMapper
) {

    suspend fun familyPassengerList(productCode: String? = null): List<Passenger> {
        return withRetry {
            // Sends 1 and Int.MAX_VALUE as the first two request values, followed by the optional
            // product code, which stays null when the caller omits it.
            val response = hnaApiService.familyPassengers(FamilyPassengerRequest(1,Int.MAX_VALUE, productCode))
            if (response.isSuccessful) {
                // A successful status with a null body is still raised as an HTTP failure rather
                // than read as an empty result.
                val result = response.body() ?: throw HttpException(response)
                if (result.isSuccess) {
                    // Null data or a null passengers field yields emptyList() instead of an
                    // exception, so callers see the same result as for a server reply with zero
                    // passengers.
                    return@withRetry result.data?.passengers?.let { passengers ->
                        passengers.map { passengerApiModelMapper.map(it) }
                    } ?: emptyList()
                } else throw ApiThrowable(result)
            } else throw HttpException(response)
        }
    }

    suspend fun passengerList(passengerSource: PassengerSource?): List<Passenger> {
        return withRetry {
            // A null source is not mapped; the request is built with a null key instead of being
            // skipped.
            val response =
                    hnaApiService.passengers(
                            PassengerRequest(
                                    passengerSource?.let { passengerSourceToKeyMapper.map(it) }
                            )
                    )
            if (response.isSuccessful) {
                val result = response.body() ?: throw HttpException(response)
                if (result.isSuccess) {
                    return@withRetry result.data?.passengers?.let { passengers ->
                        passengers.map { passengerApiModelMapper.map(it) }
                    } ?: emptyList()
                } else throw ApiThrowable(result)
            } else throw HttpException(response)
        }
    }

    suspend fun update(
            passenger: EditPassengerParam,
            passengerCard: List<EditPassengerIdCard>,
            resultPassengerSource: PassengerSource?
    ): Passenger {
        return withRetry {
            val response =
                    hnaApiService.updatePassenger(
                            EditPassengerRequest(
                                passenger,
                                passengerCard,
                                resultPassengerSource?.let { passengerSourceToKeyMapper.map(it) }
                            )
                    )
            if (response.isSuccessful) {
                val result = response.body() ?: throw HttpException(response)
                if (result.isSuccess) {
                    // Unlike the list calls, missing data has no fallback here, so a reply flagged
                    // as success but without data becomes an ApiThrowable built with an empty
                    // string and null.
                    val data = result.data ?: throw ApiThrowable(result, "", null)
                    return@withRetry passengerApiModelMapper.map(data.passenger)
                } else throw ApiThrowable(result)
            } else throw HttpException(response)
        }
    }

    suspend fun updatePlusFamilyPassenger(
            passenger: EditPassengerParam,
            passengerCard: List<EditPassengerIdCard>,
            productCode: String? = null
    ): Passenger {
        return withRetry {
            // Uses the same request type as update, but the third value is the fixed string "5"
            // instead of a mapped PassengerSource, and the product code goes in a fourth value.
            val response =
                    hnaApiService.updatePlusFamilyPassenger(
                            EditPassengerRequest(
                                    passenger,
                                    passengerCard,
                                    "5",
                                    productCode
                            ))
            if (response.isSuccessful) {
                val result = response.body() ?: throw HttpException(response)
                if (result.isSuccess) {
                    // Follows the same rule as update: absent data is thrown as ApiThrowable, not
                    // returned as an empty passenger.
                    val data = result.data ?: throw ApiThrowable(result, "", null)
                    return@withRetry passengerApiModelMapper.map(data.passenger)
                } else throw ApiThrowable(result)
            } else throw HttpException(response)

        }
    }
}

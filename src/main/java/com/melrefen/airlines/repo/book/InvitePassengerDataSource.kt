/*
 * Sends one invitation request for a list of passenger wrappers, mapping each wrapper through the
 * injected mapper and calling the V2 service inside withRetry. A non-2xx status, a missing body or
 * a body whose isSuccess is false becomes a thrown exception, so the block only yields a
 * successful body.
 */
package com.melrefen.airlines.repo.book

import com.melrefen.airlines.api.model.book.InvitePassengerRequest
import com.melrefen.airlines.api.ms.HnaApiServiceV2
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.ui.passenger.InvitePassengerRequestMapper
import com.melrefen.airlines.ui.passenger.PassengerInfoWrapper
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class InvitePassengerDataSource @Inject constructor(
    private val hnaApiService: HnaApiServiceV2,
    private val invitePassengerRequestMapper: InvitePassengerRequestMapper,
) {

    suspend fun passengerInvite(
        list: List<PassengerInfoWrapper>,
    ): ApiResponse<Any> {
        return withRetry {
            // Built inside the retried block, so the mapping repeats whenever the block runs
            // again.
            val request = InvitePassengerRequest(
                list.map {
                    invitePassengerRequestMapper.map(it)
                },
            )
            val response = hnaApiService.passengerInvite(request)
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            // A 2xx response without a body is treated like an HTTP error.
            val body = response.body() ?: throw HttpException(response)
            if (!body.isSuccess) {
                throw ApiThrowable(body)
            }
            // Unchecked cast to the declared return type, not verified at runtime because of type
            // erasure.
            @Suppress("UNCHECKED_CAST")
            (body as ApiResponse<Any>)
        }
    }
}

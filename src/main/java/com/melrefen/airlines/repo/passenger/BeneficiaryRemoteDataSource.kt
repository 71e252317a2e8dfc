/*
 * Fetches the beneficiary passenger list from the remote API inside withRetry, turns HTTP and
 * business failures into exceptions, and maps each returned beneficiary to a Passenger.
 */
package com.melrefen.airlines.repo.passenger

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.passenger.BeneficiaryRequest
import com.melrefen.airlines.data.mappers.BeneficiaryToPassengerMapper
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class BeneficiaryRemoteDataSource @Inject constructor(
  private val hnaApiService: MoreApiService,
  private val beneficiaryToPassengerMapper: BeneficiaryToPassengerMapper,
) {

  suspend fun beneficiaryList(isAlwaysQueryBeneficiary: Boolean): List<Passenger?> {
    return withRetry {
      // The boolean is sent as an int flag, so true builds BeneficiaryRequest(1) and false builds
      // BeneficiaryRequest(0).
      val request = BeneficiaryRequest(if (isAlwaysQueryBeneficiary) 1 else 0)
      val response = hnaApiService.beneficiaryPassengers(request)
      // A non-success HTTP status or a missing body throws HttpException, and a body whose
      // isSuccess is false throws ApiThrowable carrying that body.
      if (!response.isSuccessful) {
        throw HttpException(response)
      }
      val body = response.body() ?: throw HttpException(response)
      if (!body.isSuccess) {
        throw ApiThrowable(body)
      }
      // A null data payload or a null passengers field yields an empty list rather than an error.
      body.data ?: return@withRetry emptyList()
      val passengers = body.data?.passengers?.map {
        beneficiaryToPassengerMapper.map(it)
      } ?: return@withRetry emptyList()
      return@withRetry passengers
    }
  }
}

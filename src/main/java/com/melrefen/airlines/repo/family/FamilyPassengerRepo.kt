/*
 * Loads family member passengers as a suspend call: passengerList calls familyMembers inside
 * withRetry, checks the HTTP status and then the body's success flag, and maps each entry to a
 * Passenger tagged FAMILY.
 */
package com.melrefen.airlines.repo.family

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.data.mappers.BeneficiaryToPassengerMapper
import com.melrefen.airlines.data.model.passenger.Passenger
import com.melrefen.airlines.data.model.passenger.PassengerSource
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class FamilyPassengerRepo @Inject constructor(
        private val hnaApiService: MoreApiService,
        private val beneficiaryToPassengerMapper: BeneficiaryToPassengerMapper) {

    suspend fun passengerList(): List<Passenger> {
        return withRetry {
            hnaApiService.familyMembers().run {
                // A non-successful HTTP status throws HttpException inside the withRetry block.
                if (!isSuccessful) {
                    throw HttpException(this)
                }
                // A null body ends in HttpException; a body whose isSuccess is false throws
                // ApiThrowable carrying that body.
                body()?.run {
                    if (!isSuccess) {
                        throw ApiThrowable(this)
                    }
                    // A null data or passengers list yields an empty list rather than an error.
                    data?.passengers?.map {
                        // copy keeps the mapper's fields and replaces only source with FAMILY.
                        beneficiaryToPassengerMapper.map(it).copy(source = PassengerSource.FAMILY)
                    }.orEmpty()
                } ?: throw HttpException(this)
            }
        }
    }
}

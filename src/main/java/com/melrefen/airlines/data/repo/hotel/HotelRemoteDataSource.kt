/*
 * Fetches hotels from the remote service inside withRetry and returns them as mapped Hotel
 * objects. A non-successful HTTP status or a missing body throws HttpException built from the
 * response. A body whose isSuccess is false throws ApiThrowable.
 */
package com.melrefen.airlines.data.repo.hotel

import com.melrefen.airlines.api.MoreApiService
import com.melrefen.airlines.api.model.HotelData
import com.melrefen.airlines.api.model.HotelRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.HotelMapper
import com.melrefen.airlines.data.model.hotel.Hotel
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import retrofit2.HttpException
import javax.inject.Inject

class HotelRemoteDataSource @Inject constructor(
    private val service: MoreApiService,
    private val mapper: HotelMapper,
) {
    @Suppress("TooGenericExceptionCaught")
    suspend fun searchHotels(request: HotelRequest): List<Hotel> = withRetry {
        with(service.searchHotels(request)) {
            when {
                isSuccessful -> body()?.let { response ->
                    if (response.isSuccess) {
                        // A successful response with null data maps as an empty HotelData instead
                        // of failing.
                        val hotelData = response.data ?: HotelData()
                        // Each mapped hotel is copied with cabin set from the request, replacing
                        // whatever cabin the mapper produced.
                        mapper.map(hotelData).map { hotel ->
                            hotel.copy(cabin = request.cabin)
                        }
                    } else {
                        throw ApiThrowable(response)
                    }
                } ?: throw HttpException(this)
                else -> throw HttpException(this)
            }
        }
    }
}

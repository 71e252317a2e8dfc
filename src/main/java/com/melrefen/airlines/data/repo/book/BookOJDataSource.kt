/*
 * Sends booking requests through FlightApiService, each inside withRetry. bookCheck returns
 * pre-booking check messages, and three booking calls return the created order number. bookCheck
 * validates the Retrofit response itself. The booking calls hand unpacking to unwrapData and read
 * order.orderNo from its result.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.eye.model.book.BookFlightResult
import com.melrefen.airlines.api.model.book.BookMultiTripRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.JifenBookTicketRequest
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.withRetry
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

class BookOJDataSource @Inject constructor(private val flightApi: FlightApiService) {

    /**
     * No-argument constructor for use outside injection; it takes the service from ApiInjector.
     */
    constructor() : this(ApiInjector.flightApiService)

    suspend fun bookCheck(request: BookCheckRequest): List<CheckMessage> = withRetry() {
        // The !! turns a null response from the service into a NullPointerException inside
        // withRetry.
        val res = flightApi.bookCheck(request)!!
        // A missing data body is not an error here; it means no check messages
        val bean = when {
            !res.isSuccessful -> throw HttpException(res)
            res.body() == null -> throw HttpException(res)
            !res.body()!!.isSuccess -> throw ApiThrowable(res.body()!!)
            else -> res.body()!!.data
        }
        // A null data or a null checkMessage both yield an empty list, so callers never receive
        // null.
        bean?.checkMessage ?: emptyList()
    }

    suspend fun bookFlight(
        request: BookTicketRequest2,
    ): BookFlightResult = withRetry() {
        val bean = flightApi.bookFlight(request)!!.unwrapData()
        val orderNo = bean.order.orderNo
        // Only this booking call wraps the order number, paired with the literal "OJ", in a
        // BookFlightResult.
        BookFlightResult(orderNo, "OJ")
    }

    /**
     * Returns the bare order number string rather than a BookFlightResult.
     */
    suspend fun bookFlightForMultiTrip(request: BookMultiTripRequest): String = withRetry() {
        val bean = flightApi.bookFlightForMultiTrip(request)!!.unwrapData()
        bean.order.orderNo
    }

    suspend fun bookMileFlight(request: JifenBookTicketRequest): String = withRetry() {
        val bean = flightApi.bookMileFlight(request)!!.unwrapData()
        bean.order.orderNo
    }

}

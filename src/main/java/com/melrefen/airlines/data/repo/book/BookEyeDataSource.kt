/*
 * Wraps the booking endpoints of EyeApiService in suspend calls that map app-side requests to
 * service models, send them inside withRetry and unwrap the responses into domain results. Each
 * method runs the same sequence: a non-successful HTTP status or an empty body throws
 * HttpException, a body whose isSuccess is false throws ApiThrowable carrying that body, and a
 * successful body has its data field unwrapped and mapped. Request mapping also happens inside the
 * withRetry block, so it runs again on every attempt. The class keeps no mutable state; its fields
 * are only the service and the mappers.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.book.BookFlightRequest
import com.melrefen.airlines.api.eye.model.book.BookFlightResult
import com.melrefen.airlines.api.eye.model.book.PostWayRequest
import com.melrefen.airlines.api.model.book.BookTicketRequest2
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.book.VerifyPriceRequest
import com.melrefen.airlines.api.model.bookcheck.BookCheckRequest
import com.melrefen.airlines.api.model.bookcheck.CheckMessage
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.EyeBookCheckRequestMapper
import com.melrefen.airlines.data.mappers.EyeBookCheckResultMapper
import com.melrefen.airlines.data.mappers.EyeBookContactMapper
import com.melrefen.airlines.data.mappers.EyeBookFlightRequestMapper
import com.melrefen.airlines.data.mappers.EyeBookPassengerMapper
import com.melrefen.airlines.data.mappers.EyeCouponRequestMapper
import com.melrefen.airlines.data.mappers.EyePointToCashMapper
import com.melrefen.airlines.data.mappers.EyePointToCashResultMapper
import com.melrefen.airlines.data.mappers.EyePostWayMapper
import com.melrefen.airlines.data.mappers.EyePriceCheckRequestMapper
import com.melrefen.airlines.data.mappers.EyePriceCheckResultMapper
import com.melrefen.airlines.data.mappers.FlightSegmentBasicToEyeFlightOrgDstMapper
import com.melrefen.airlines.data.mappers.forLists
import com.melrefen.airlines.data.model.book.PointToCashInfo
import com.melrefen.airlines.data.model.book.PostWay
import com.melrefen.airlines.data.model.coupon.CouponParams
import com.melrefen.airlines.data.model.flight.FlightSegmentBasic
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Every dependency but the service has a default (fresh mappers), so callers may pass the service
 * alone or replacements too; a default on every parameter would add a second @Inject constructor.
 */
class BookEyeDataSource @Inject constructor(
  private val apiService: EyeApiService,
  private val bookCheckRequestMapper: EyeBookCheckRequestMapper = EyeBookCheckRequestMapper(),
  private val bookCheckResultMapper: EyeBookCheckResultMapper = EyeBookCheckResultMapper(),
  private val priceCheckRequestMapper: EyePriceCheckRequestMapper = EyePriceCheckRequestMapper(),
  private val priceCheckResultMapper: EyePriceCheckResultMapper = EyePriceCheckResultMapper(),
  private val bookFlightRequestMapper: EyeBookFlightRequestMapper = EyeBookFlightRequestMapper(),
  private val couponRequestMapper: EyeCouponRequestMapper = EyeCouponRequestMapper(
      passengerMapper = EyeBookPassengerMapper(),
      contactMapper = EyeBookContactMapper()),
  private val pointToCashResultMapper: EyePointToCashResultMapper = EyePointToCashResultMapper(
      pointToCashMapper = EyePointToCashMapper()),
  private val postWayMapper: EyePostWayMapper = EyePostWayMapper(),
  private val flightSegmentMapper: FlightSegmentBasicToEyeFlightOrgDstMapper = FlightSegmentBasicToEyeFlightOrgDstMapper()
) {

  /**
   * Unlike the other methods, a successful response with null data yields an empty list instead of
   * an error. A caller therefore cannot tell "no check messages" apart from "no data returned".
   */
  suspend fun bookCheck(request: BookCheckRequest): List<CheckMessage> = withRetry {
    val response = apiService.bookCheck(bookCheckRequestMapper.map(request))
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    // A 2xx status with no body is reported the same way as a failed status, through
    // HttpException, so callers see a single error type for both.
    val checkResult = response.body() ?: throw HttpException(response)
    if (!checkResult.isSuccess) {
      throw ApiThrowable(checkResult)
    }
    checkResult.data?.let { bookCheckResultMapper.map(it) } ?: emptyList()
  }

  /**
   * Sends the service-level request unchanged; bookTicket below reaches the same endpoint but maps
   * a BookTicketRequest2 first.
   */
  suspend fun bookFlight(request: BookFlightRequest): BookFlightResult = withRetry {
    val response = apiService.bookFlight(request)
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    val result = response.body() ?: throw HttpException(response)
    if (!result.isSuccess) {
      throw ApiThrowable(result)
    }
    // Success with null data is still treated as a failure: ApiThrowable is built from the body
    // with an empty string and null as the extra arguments.
    result.data ?: throw ApiThrowable(result, "", null)
  }

  suspend fun bookTicket(request: BookTicketRequest2): BookFlightResult = withRetry {
    val response = apiService.bookFlight(bookFlightRequestMapper.map(request))
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    val result = response.body() ?: throw HttpException(response)
    if (!result.isSuccess) {
      throw ApiThrowable(result)
    }
    result.data ?: throw ApiThrowable(result, "", null)
  }

  suspend fun pointToCashOptions(params: CouponParams): PointToCashInfo = withRetry {
    val response = apiService.pointToCashOptions(couponRequestMapper.map(params))
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    val result = response.body() ?: throw HttpException(response)
    if (result.isSuccess) {
      // There are three outcomes. Null data throws. Data with a null usablePoint returns a
      // PointToCashInfo of null and two empty lists. Otherwise the mapped info is copied, with
      // pointUseType passed positionally, so it replaces the first constructor property.
      result.data?.let { couponResult ->
        couponResult.usablePoint?.let { pointToCashResultMapper.map(it).copy(couponResult.pointUseType) } ?: PointToCashInfo(null, emptyList(), emptyList())
      } ?: throw ApiThrowable(result, "", null)
    } else {
      throw ApiThrowable(result)
    }
  }

  /**
   * forLists() lifts the single-segment mapper to a list mapper, so the segments are converted in
   * order into the request's orgDsts.
   */
  suspend fun postWays(flightSegments: List<FlightSegmentBasic>, passenger: String): List<PostWay> = withRetry {
    val response = apiService.postWays(PostWayRequest(
        orgDsts = flightSegmentMapper.forLists()(flightSegments),
        passenger = passenger))
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    val result = response.body() ?: throw HttpException(response)
    if (result.isSuccess) {
      val postWayResult = result.data ?: throw ApiThrowable(result, "", null)
      // A null postWays list becomes empty, and filterNotNull drops entries the mapper returned as
      // null. For example, three server entries with one mapping to null give a two-item result.
      postWayMapper.forLists()(postWayResult.postWays ?: emptyList()).filterNotNull()
    } else {
      throw ApiThrowable(result)
    }
  }

  /**
   * The request is mapped before sending. On success, null data throws ApiThrowable rather than
   * returning a partial VerifyPriceInfo.
   */
  suspend fun priceCheck(request: VerifyPriceRequest): VerifyPriceInfo = withRetry {
    val response = apiService.priceCheck(priceCheckRequestMapper.map(request))
    if (!response.isSuccessful) {
      throw HttpException(response)
    }
    val result = response.body() ?: throw HttpException(response)
    if (result.isSuccess) {
      result.data?.let { priceCheckResultMapper.map(it) }
          ?: throw ApiThrowable(result, "", null)
    } else {
      throw ApiThrowable(result)
    }
  }
}

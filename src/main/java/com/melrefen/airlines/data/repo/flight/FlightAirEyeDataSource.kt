/*
 * Fetches flight searches, flight details, ticket rules, coupons and activities from EyeApiService
 * and turns the responses into domain models. Each public suspend method runs inside withRetry. It
 * builds a request, usually through a mapper, and calls one endpoint. It then checks the Retrofit
 * response with requireSuccess or requireData and hands the body to a mapper. Flight-list mappings
 * receive a Triple of trip type, trip index and CabinClass.ALL. Some methods choose a special-zone
 * endpoint through isFflSpecialZone, or post-process the mapped result by marking OTA itineraries,
 * clearing dataVersion or building fullAirlines.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.data.model.CabinClass
import android.os.SystemClock

import com.melrefen.airlines.api.eye.EyeApiService
import com.melrefen.airlines.api.eye.model.flight.BackFlightRequest
import com.melrefen.airlines.api.eye.model.flight.FlightDetailRequest
import com.melrefen.airlines.api.eye.model.flight.OtaTicketRuleRequest
import com.melrefen.airlines.api.model.flight.QueryBackFlightRequest
import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.data.withRetry
import com.melrefen.airlines.data.mappers.EyeFlightListResultMapper
import com.melrefen.airlines.data.mappers.EyeGoFlightRequestMapper
import com.melrefen.airlines.data.mappers.FlightAvailableActivityRequestMapper
import com.melrefen.airlines.data.mappers.FlightAvailableActivityResultMapper
import com.melrefen.airlines.data.mappers.FlightAvailableCouponRequestMapper
import com.melrefen.airlines.data.mappers.FlightAvailableCouponResultMapper
import com.melrefen.airlines.data.mappers.OtaTicketRuleMapper
import com.melrefen.airlines.data.mappers.TripTypeMapper
import com.melrefen.airlines.data.mappers.prefixEach
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.resolveRoundTripLeg
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.activity.FlightAvailableActivityRequest
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.coupon.FlightAvailableCouponRequest
import com.melrefen.airlines.data.model.flight.AirItinerary
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.isFflSpecialZone
import com.melrefen.airlines.data.model.flight.cabinFlatPricePoionts
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.data_repo.server_api.Source

import javax.inject.Inject
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Tag

/** Eye 航班搜索数据源 */
class FlightAirEyeDataSource @Inject constructor(
    private val service: EyeApiService,
    private val goFlightRequestMapper: EyeGoFlightRequestMapper,
    private val flightListResultMapper: EyeFlightListResultMapper,
    private val availableCouponRequestMapper: FlightAvailableCouponRequestMapper,
    private val availableCouponResultMapper: FlightAvailableCouponResultMapper,
    private val availableActivityRequestMapper: FlightAvailableActivityRequestMapper,
    private val availableActivityResultMapper: FlightAvailableActivityResultMapper,
    private val ticketRuleMapper: OtaTicketRuleMapper,
) {

  /** 搜索活动 */
  suspend fun searchFlightAvailableActivities(
    request: FlightAvailableActivityRequest
  ): Pair<String, Map<String, List<AvailableActivity>>> = withRetry {
    // requireData throws if the HTTP status, the business status or data fails, so the mapper only
    // ever receives non-null data; request.searchKey is paired with the mapped map in the returned
    // Pair.
    service.searchFlightAvailableActivities(availableActivityRequestMapper.map(request)).let { response ->
      val searchKey = request.searchKey
      searchKey to availableActivityResultMapper.map(response.requireData())
    }
  }

  /** 搜索可用优惠券 */
  suspend fun searchFlightAvailableCoupons(
    request: FlightAvailableCouponRequest
  ): Pair<String, Map<String, List<AvailableCoupon>>> = withRetry {
    // Same flow as the activity search: a failed HTTP status, business status or null data throws
    // before mapping, and the result is returned keyed by request.searchKey.
    service.searchFlightAvailableCoupons(availableCouponRequestMapper.map(request)).let { response ->
      val searchKey = request.searchKey
      searchKey to availableCouponResultMapper.map(response.requireData())
    }
  }


  /**
   * Only price points with priceSource "TC" and a non-null eyePriceKey are sent; for example,
   * sources TC, TC and X, where one TC key is null, yield one key. If nothing matches, an empty
   * list is still sent, together with source "TC".
   */
  suspend fun queryOtaTicketRules(
    itinerary: AirItinerary,
    @Tag source: Source?
  ): AirItinerary = withRetry() {
    // 仅取 TC 来源价格点的 eyePriceKey
    val priceKeys = itinerary.cabinFlatPricePoionts().filter { it.priceSource == "TC" }
        .mapNotNull { it.eyePriceKey }
    // The original itinerary is paired with the response data so that ticketRuleMapper can return
    // an AirItinerary built from both.
    service.queryOtaTicketRules(
        OtaTicketRuleRequest(priceKeys, "TC"),
        source
    )
    .let { response ->
      ticketRuleMapper.map(itinerary to response.requireData())
    }
  }


  suspend fun searchBackFlightList(
    request: QueryBackFlightRequest,
    @Tag source: Source? = null
  ): FlightSearchResult = withRetry() {
    // The !! on eyeSearchId, eyePriceId and eyePriceKey throws NullPointerException inside the
    // withRetry block when any of them is null; this happens before any network call.
    val backRequest = BackFlightRequest(
        request.eyeSearchId!!,
        request.eyePriceId!!,
        request.eyePriceKey!!,
        request.specialZone,
    )

    // Special-zone requests go to a separate endpoint, but both calls yield a response that passes
    // through the same requireSuccess and mapping below.
    val response = if (!isFflSpecialZone(request.specialZone)) {
      service.searchBackFlightList(backRequest, source)
    } else {
      service.searchSpecialZoneBackFlightList(backRequest, source)
    }
    response.let {
      // Back-leg results are always mapped as ROUND_TRIP_BACK with trip index 1, whereas the go
      // searches in this class use index 0.
      flightListResultMapper.map(
          it.requireSuccess() to Triple(TripType.ROUND_TRIP_BACK, 1, CabinClass.ALL)
      )
    }
  }

  /**
   * Each flightPriceId is prefixed with eyeSearchId through prefixEach; unlike
   * searchIntlFlightDetail, no specialZone is passed into FlightDetailRequest here.
   */
  suspend fun searchBackIntlFlightDetail(
    type: TripType,
    eyeSearchId: String,
    flightId: String,
    flightPriceIds: List<String>,
    tripIndex: Int,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    val response = service.searchBackIntlFlightDetail(
        FlightDetailRequest(
            prefixEach(eyeSearchId, flightPriceIds),
            flightId
        ),
        source
    )
    response.let {
      measureCost("searchIntlFlightDetail") {
        // Trip type and trip index come from the caller instead of being fixed, so the same detail
        // call serves any leg.
        flightListResultMapper.map(it.requireSuccess() to Triple(type, tripIndex, CabinClass.ALL))
      }
    }
  }

  suspend fun searchGoFastFlightList(
    request: QueryFlightRequest,
    filterFlightId: String?,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    // filterFlightId replaces whatever the mapped request carried, and copy leaves the other
    // fields as mapped; a null argument sets it to null.
    val backFlightRequest = goFlightRequestMapper.map(request).copy(filterFlightId = filterFlightId)

    service.searchGoFastFlightList(backFlightRequest, source).let { response ->
      measureCost("eyeFlightListResultMapper") {
        // The request's trip code goes through TripTypeMapper.fromCode and then
        // resolveRoundTripLeg(0) with index 0. Unlike searchGoFlightList, every top-level
        // itinerary then has dataVersion cleared to null.
        flightListResultMapper.map(
            response.requireSuccess() to
                Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        ).let { r ->
          r.copy(
              airItineraries = r.airItineraries.map { airItinerary ->
                airItinerary.copy(dataVersion = null)
              }
          )
        }
      }
    }
  }

  suspend fun searchGoFlightList(
    request: QueryFlightRequest,
    filterFlightId: String?,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    val backFlightRequest = goFlightRequestMapper.map(request).copy(filterFlightId = filterFlightId)
    // Same special-zone switch as the back-flight search; the fast and OTA variants have no such
    // switch and always call their single endpoint.
    val response = if (!isFflSpecialZone(request.specialZone)) {
      service.searchGoFlightList(backFlightRequest, source)
    } else {
      service.searchSpecialZoneGoFlightList(backFlightRequest, source)
    }

    response.let {
      measureCost("eyeFlightListResultMapper") {
        flightListResultMapper.map(
            it.requireSuccess() to
                Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        )
      }
    }
  }

  /**
   * specialZone is forwarded in FlightDetailRequest, which the back detail call does not do.
   */
  suspend fun searchIntlFlightDetail(
    type: TripType,
    eyeSearchId: String,
    flightId: String,
    flightPriceIds: List<String>,
    tripIndex: Int,
    specialZone: String?,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    val response = service.searchIntlFlightDetail(
        FlightDetailRequest(
            prefixEach(eyeSearchId, flightPriceIds),
            flightId,
            specialZone,
        ),
        source
    )
    response.let {
      measureCost("searchIntlFlightDetail") {
        flightListResultMapper.map(it.requireSuccess() to Triple(type, tripIndex, CabinClass.ALL))
      }
    }
  }

  suspend fun searchNearbyFlightList(
    request: QueryFlightRequest,
    @Tag source: Source? = null
  ): FlightSearchResult = withRetry() {
    // No filterFlightId is applied to nearby searches, so the mapped request is sent unchanged.
    val backFlightRequest = goFlightRequestMapper.map(request)
    service.searchNearbyFlightList(backFlightRequest, source).let { result ->
      measureCost("searchNearbyFlightList") {
        // Only itineraries inside flightGroups get fromCompose = true and dataVersion = null; the
        // top-level airItineraries stay as mapped, and fullAirlines is built from them.
        flightListResultMapper.map(
            result.requireSuccess() to
                Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        ).let { r ->
          r.copy(
              flightGroups = r.flightGroups.map { flightGroup ->
                flightGroup.copy(airItineraries = flightGroup.airItineraries.map { flightGroupAirItinerary ->
                  flightGroupAirItinerary.copy(
                      fromCompose = true,
                      dataVersion = null
                  )
                })
              },
              // 航司展示优先取实际承运航司，按航司代码去重
              fullAirlines = r.airItineraries.flatMap { airItinerary ->
                airItinerary.flightNodes.map { node ->
                  airItinerary.ota to node.plane
                }
              }.mapNotNull { v ->
                v.second?.let { plane ->
                  val airline = plane.operatingAirline?.takeUnless { it.isBlank() } ?: plane.airline
                  (plane.operatingAirlineName?.takeUnless { it.isBlank() } ?: plane.airlineName)
                      ?.let { airlineName ->
                        Triple(airline, airlineName, v.first)
                      }
                }
              }.distinctBy { it.first }
          )
        }
      }
    }
  }

  suspend fun searchOtaGoFastFlightList(
    request: QueryFlightRequest,
    filterFlightId: String?,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    val backFlightRequest = goFlightRequestMapper.map(request).copy(filterFlightId = filterFlightId)
    service.searchOtaGoFastFlightList(backFlightRequest, source).let { response ->
      measureCost("eyeFlightListResultMapper-ota") {
        // The ota flag is set in place on the raw response itineraries before mapping, so the
        // mapper sees it; null data, destinations or itinerary lists are skipped without error.
        val body = response.requireSuccess()
        body.data?.originDestinations?.forEach { originDestination ->
          originDestination.airItineraries?.forEach { itinerary -> itinerary.ota = true }
        }
        // As in the non-OTA fast search, dataVersion is cleared on every top-level mapped
        // itinerary.
        flightListResultMapper.map(
            body to Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        ).let { result ->
          result.copy(
              airItineraries = result.airItineraries.map { airItinerary ->
                airItinerary.copy(dataVersion = null)
              }
          )
        }
      }
    }
  }

  suspend fun searchOtaGoFlightList(
    request: QueryFlightRequest,
    filterFlightId: String?,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    val backFlightRequest = goFlightRequestMapper.map(request).copy(filterFlightId = filterFlightId)

    service.searchOtaGoFlightList(backFlightRequest, source).let { response ->
      measureCost("eyeFlightListResultMapper-ota") {
        // This has the same OTA marking as the fast variant, but here dataVersion is kept as
        // mapped.
        val body = response.requireSuccess()
        body.data?.originDestinations?.forEach { originDestination ->
          originDestination.airItineraries?.forEach { itinerary ->
            itinerary.ota = true
          }
        }
        flightListResultMapper.map(
            body to Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        )
      }
    }
  }

  suspend fun searchTransferFlightList(
    request: QueryFlightRequest,
    @Tag source: Source?
  ): FlightSearchResult = withRetry() {
    // Transfer search applies neither filterFlightId nor a special-zone switch; it maps with leg 0
    // like the other go searches.
    val backFlightRequest = goFlightRequestMapper.map(request)
    service.searchTransferFlightList(backFlightRequest, source).let { result ->
      measureCost("eyeFlightListResultMapper") {
        flightListResultMapper.map(
            result.requireSuccess() to
                Triple(TripTypeMapper.fromCode(request.tripType).resolveRoundTripLeg(0), 0, CabinClass.ALL)
        )
      }
    }
  }
}

// 校验 HTTP 状态与业务状态，返回响应体
private inline fun <T> Response<ApiResponse<T>>.requireSuccess(): ApiResponse<T> {
  // A non-2xx status becomes HttpException; a 2xx response with a null body also becomes
  // HttpException.
  if (!isSuccessful) {
    throw HttpException(this)
  }
  val body = body() ?: throw HttpException(this)
  // A parsed body whose isSuccess is false becomes ApiThrowable carrying that body, so callers see
  // business failures separately from HTTP ones.
  if (!body.isSuccess) {
    throw ApiThrowable(body)
  }
  return body
}

// 在 requireSuccess 基础上要求 data 非空
private inline fun <T> Response<ApiResponse<T>>.requireData(): T {
  val body = requireSuccess()
  // Null data becomes ApiThrowable built from the otherwise successful body.
  return body.data ?: throw ApiThrowable(body, "", null)
}

// 在 block 前后各取一次 elapsedRealtime 时间点
@Suppress("UNUSED_PARAMETER", "UNUSED_VARIABLE")
private inline fun <T> measureCost(tag: String, block: () -> T): T {
  // The clock is read before the block and again on both the success and throw paths. The block's
  // result is returned and any Throwable is rethrown unchanged, so wrapping a mapping step does
  // not alter its outcome.
  val startTime = SystemClock.elapsedRealtime()
  try {
    val result = block()
    SystemClock.elapsedRealtime()
    return result
  } catch (e: Throwable) {
    SystemClock.elapsedRealtime()
    throw e
  }
}

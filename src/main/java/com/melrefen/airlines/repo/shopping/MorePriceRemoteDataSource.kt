/*
 * Wraps each request with ApiRequestWrap.data and calls the matching HnaApiService endpoint. It
 * passes the reply through checkResponse and maps it down to its data payload as an RxJava
 * Observable, which MorePriceRepo turns into flows.
 */
package com.melrefen.airlines.repo.shopping

import com.melrefen.airlines.common.checkResponse
import com.melrefen.airlines.repo.common.ApiRequestWrap
import com.melrefen.airlines.repo.common.HnaApiService
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.repo.request.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.repo.response.flight.FlightPricePointResult
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.shopping.model.MorePriceRequest
import com.melrefen.airlines.repo.shopping.model.MorePriceResult
import rx.Observable

class MorePriceRemoteDataSource(private val hnaApiService: HnaApiService) {
  /**
   * Unlike morePrice, the payload is passed through as is and may be null.
   */
  fun pricePoints(request: FlightPricePointRequest): Observable<FlightPricePointResult?> =
    hnaApiService.pricePoints(ApiRequestWrap.data(request)).checkResponse().map { it.data }

  /**
   * Casts the payload to MorePriceResult. A null payload or a missing pricePoints list becomes an
   * empty list.
   */
  fun morePrice(morePriceRequest: MorePriceRequest): Observable<List<PricePoint>> =
    hnaApiService.morePrice(ApiRequestWrap.data(morePriceRequest)).checkResponse()
      .map { (it.data as MorePriceResult?)?.pricePoints ?: emptyList() }

  fun estimatePoints(request: FlightListGuessPointRequest): Observable<FlightListGuessPointInfo?> =
    hnaApiService.estimatePoints(ApiRequestWrap.data(request)).checkResponse().map { it.data }
}

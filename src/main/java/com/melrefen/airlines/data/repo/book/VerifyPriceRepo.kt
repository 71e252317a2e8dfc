/*
 * Checks booking prices through two backends. The points-exchange check is returned as a flow. The
 * regular check is returned as an Rx Observable whose source depends on ApiSource: EYE goes to
 * BookEyeDataSource, and any other value, including null, goes to flightApiService with the
 * response's data field unwrapped.
 */
package com.melrefen.airlines.data.repo.book

import com.melrefen.airlines.api.ApiInjector
import com.melrefen.airlines.api.FlightApiService
import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest
import com.melrefen.airlines.api.model.book.VerifyPriceInfo
import com.melrefen.airlines.api.model.book.VerifyPriceRequest
import com.melrefen.airlines.data.common.asFlow
import com.melrefen.airlines.data.common.handleResult
import com.melrefen.airlines.data.model.ApiSource
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.schedulers.Schedulers
import javax.inject.Inject

class VerifyPriceRepo @Inject constructor(
    private val flightApiService: FlightApiService,
    private val bookEyeDataSource: BookEyeDataSource
) {
    /**
     * This no-arg constructor builds both dependencies from ApiInjector for callers outside
     * injection.
     */
    constructor() : this(ApiInjector.flightApiService, BookEyeDataSource(ApiInjector.eyeApiService))

    fun verifyJifenPrice(
        originDestinationInfo: String,
        orderPrice: String,
        platform: String,
        ojKey: String,
        accountType: String
    ) = handleResult(
        flightApiService.verifyExchangePrice(
            JifenVerifyPriceRequest(
                originDestinationInfo,
                orderPrice,
                platform
            ).apply {
                // ojKey and accountType are set as properties on the built request rather than
                // passed to its constructor.
                this.ojKey = ojKey
                this.accountType = accountType
            }
        )
    ).asFlow()

    fun verifyPrice(
        request: VerifyPriceRequest,
        apiSource: ApiSource?
    ): Observable<VerifyPriceInfo> = if (apiSource == ApiSource.EYE) {
        // The suspending eye data source is bridged into Rx on the IO scheduler.
        Observable.defer {
            // Because of defer, priceCheck runs once per subscription rather than when verifyPrice
            // is called. runBlocking holds an IO-scheduler thread until the suspend call finishes.
            runBlocking {
                try {
                    Observable.just(bookEyeDataSource.priceCheck(request))
                } catch (e: Throwable) {
                    // A failure from priceCheck is emitted as onError, so subscribers see it like
                    // a failed network call.
                    Observable.error<VerifyPriceInfo>(e)
                }
            }
        }.subscribeOn(Schedulers.io())
    } else {
        // Every non-EYE source, null included, takes this path.
        handleResult(flightApiService.verifyPrice(request))
            .map { it.data }
    }
}

/*
 * Exposes the price-point, more-price and estimated-points calls as coroutine flows of Result by
 * converting the data source's Observables with toResultFlow. morePrice adds an in-memory cache
 * keyed by pricePointKey that lives as long as this repository instance. Repeated requests for the
 * same key therefore skip the remote call.
 */
package com.melrefen.airlines.repo.shopping

import com.melrefen.airlines.common.toResultFlow
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.api.model.flight.FlightListGuessPointRequest
import com.melrefen.airlines.repo.request.FlightPricePointRequest
import com.melrefen.airlines.api.model.flight.FlightListGuessPointInfo
import com.melrefen.airlines.repo.response.flight.FlightPricePointResult
import com.melrefen.airlines.repo.response.optimize.PricePoint
import com.melrefen.airlines.repo.shopping.model.MorePriceRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class MorePriceRepo(
    private val morePriceRemoteDataSource: MorePriceRemoteDataSource,
) {
    /**
     * 缓存更多舱位
     */
    private val cache = mutableMapOf<String, List<PricePoint>>()

    /**
     * 获取航班价格点信息 [FlightPricePointResult]
     */
    fun pricePoints(request: FlightPricePointRequest): Flow<Result<FlightPricePointResult?>> {
        return morePriceRemoteDataSource.pricePoints(request).toResultFlow()
    }

    /**
     * 获取指定 pricePointKey 的更多 [PricePoint] 信息，优先读取缓存
     */
    fun morePrice(
        tripType: String,
        shoppingKey: String,
        pricePointKey: String,
    ): Flow<Result<List<PricePoint>>> {
        return flow {
            // The cache key ignores tripType and shoppingKey, so a cached list is returned for any
            // pair that shares the pricePointKey.
            val value = cache[pricePointKey]
            if (value != null) {
                emit(Result.Success(value))
                return@flow
            }
            morePriceRemoteDataSource.morePrice(
                MorePriceRequest(
                    tripType = tripType,
                    shoppingKey = shoppingKey,
                    pricePointKey = pricePointKey
                )
            ).doOnNext {
                // Stores the list only when the remote call emits a value, empty lists included. A
                // failed call leaves no entry, so the next collection calls the remote source
                // again.
                cache[pricePointKey] = it
            }.toResultFlow().also { emitAll(it) }
        }
    }

    /**
     * 获取估算积分
     */
    fun estimatePoints(request: FlightListGuessPointRequest): Flow<Result<FlightListGuessPointInfo?>> {
        return morePriceRemoteDataSource.estimatePoints(request).toResultFlow()
    }
}

/*
 * Serves mile-based flight searches by passing plain queries and the restriction check to
 * MileFlightRemoteDataSource, view observation to MileFlightViewData, and the shared variants to
 * MileFlightQueryManager. Each shared variant gives the manager a string key from buildSearchKey
 * and a lambda that runs the matching remote query. That same key is what cancelPendingQuery
 * takes. Outbound and return legs have parallel method sets, using FlightExchangeRequest and
 * FlightExchangeBackRequest respectively.
 */
package com.melrefen.airlines.repo.flight

import com.melrefen.airlines.api.model.book.JifenVerifyPriceRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.SortOption
import com.melrefen.airlines.model.flight.FlightResult
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest
import com.melrefen.airlines.repo.request.FlightExchangeRequest
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import rx.Observable

class MileFlightRepo @Inject constructor(
    private val mileFlightRemoteDataSource: MileFlightRemoteDataSource,
    private val mileFlightViewData: MileFlightViewData,
    private val mileFlightQueryManager: MileFlightQueryManager,
) {

    /**
     * Flow-based query APIs.
     */
    fun queryFlight(request: FlightExchangeRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFlight(request)
    }

    fun queryFirstFlight(request: FlightExchangeRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFirstFlight(request)
    }

    /**
     * Hands queryFirstFlow both the fast outbound query and the keyed shared flow. The shared flow
     * uses the default key, so cancelling it needs request.buildSearchKey().
     */
    fun queryFirstFlightShared(request: FlightExchangeRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFirstFlow(
            mileFlightRemoteDataSource.queryFlightFast(request),
            queryFlightSharedFlow(request),
        )
    }

    fun queryFlightBack(request: FlightExchangeBackRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFlightBack(request)
    }

    fun queryFirstBackFlight(request: FlightExchangeBackRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFirstBackFlight(request)
    }

    /**
     * Same pairing as queryFirstFlightShared, but for the return leg, whose keys start with back:.
     */
    fun queryFirstBackFlightShared(request: FlightExchangeBackRequest): Flow<Result<FlightResult>> {
        return mileFlightRemoteDataSource.queryFirstFlow(
            mileFlightRemoteDataSource.queryFlightBackFast(request),
            queryFlightBackSharedFlow(request),
        )
    }

    fun observeForView(
        orgCode: String,
        sortOption: SortOption,
        filterOption: FilterOption? = null,
    ): Flow<FlightResult> {
        // filterNotNull drops null emissions from the view data, so collectors only receive actual
        // FlightResult values.
        return mileFlightViewData.observeForView(orgCode, sortOption, filterOption).filterNotNull()
    }

    fun checkRestricted(request: JifenVerifyPriceRequest): Observable<ApiResponse<Any>> {
        return mileFlightRemoteDataSource.checkRestricted(request)
    }

    /**
     * requestKey defaults to the built search key. A caller that passes its own key must reuse it
     * in cancelPendingQuery to reach this query. Suspends until the manager returns a Result.
     */
    suspend fun queryFlightShared(
        request: FlightExchangeRequest,
        requestKey: String = request.buildSearchKey(),
    ): Result<FlightResult> {
        return mileFlightQueryManager.getOrAwaitFullQuery(requestKey) {
            mileFlightRemoteDataSource.queryFlight(request)
        }
    }

    fun queryFlightSharedFlow(
        request: FlightExchangeRequest,
        searchKey: String = request.buildSearchKey(),
    ): Flow<Result<FlightResult>> = flow {
        // Loading is emitted before the suspending manager call, so collectors can show progress
        // while the query is awaited. The flow then emits the manager's Result.
        emit(Result.Loading)
        emit(
            mileFlightQueryManager.getOrAwaitFullQuery(searchKey) {
                mileFlightRemoteDataSource.queryFlight(request)
            }
        )
    }

    suspend fun queryFlightBackShared(
        request: FlightExchangeBackRequest,
        requestKey: String = request.buildSearchKey(),
    ): Result<FlightResult> {
        return mileFlightQueryManager.getOrAwaitFullQuery(requestKey) {
            mileFlightRemoteDataSource.queryFlightBack(request)
        }
    }

    fun queryFlightBackSharedFlow(
        request: FlightExchangeBackRequest,
        searchKey: String = request.buildSearchKey(),
    ): Flow<Result<FlightResult>> = flow {
        emit(Result.Loading)
        emit(
            mileFlightQueryManager.getOrAwaitFullQuery(searchKey) {
                mileFlightRemoteDataSource.queryFlightBack(request)
            }
        )
    }

    /**
     * The Boolean comes straight from cancelPendingFullQuery for this key.
     */
    fun cancelPendingQuery(requestKey: String): Boolean {
        return mileFlightQueryManager.cancelPendingFullQuery(requestKey)
    }
}

/**
 * Joins the fields with colons under a go: prefix, so an outbound key never equals a key starting
 * with back:. For example, orgCode PEK, dstCode SHA, depDate D, null nextDate, cabins [Y, C], 1
 * adult and 0 children give go:PEK:SHA:D::Y,C:1:0, where the null nextDate leaves an empty
 * segment.
 */
fun FlightExchangeRequest.buildSearchKey(): String {
    return buildString {
        append("go:")
        append(orgCode)
        append(":")
        append(dstCode)
        append(":")
        append(depDate)
        append(":")
        append(nextDate.orEmpty())
        append(":")
        append(cabins.joinToString(","))
        append(":")
        append(adultCount)
        append(":")
        append(childCount)
    }
}

/**
 * Keys a return-leg query by shopping key, price point, cabins, passenger counts and outbound shop
 * cabins. For example, S, P, [Y], 1, 0 and null goFlightShopCabins give back:S:P:Y:1:0: with
 * nothing after the last colon.
 */
fun FlightExchangeBackRequest.buildSearchKey(): String {
    return buildString {
        append("back:")
        append(shoppingKey)
        append(":")
        append(pricePointKey)
        append(":")
        append(cabins.joinToString(","))
        append(":")
        append(adultCount)
        append(":")
        append(childCount)
        append(":")
        append(goFlightShopCabins.orEmpty().joinToString(","))
    }
}

/*
 * Builds text keys for mile-exchange go-flight queries and forwards queries to the repository's
 * shared methods. queryFlight and queryFlightFlow take an explicit key when given and otherwise
 * derive one with buildRequestKey, so two calls with equal key fields end up with the same key.
 * queryFirstFlight hands the request over without any key.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.flight.MileFlightRepo
import com.melrefen.airlines.repo.request.FlightExchangeRequest

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

/**
 * 获取里程换机票航班用例
 *
 */
class FetchMileFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: MileFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    
    /**
     * 构建共享请求key
     */
    fun buildRequestKey(request: FlightExchangeRequest): String {
        // The key is a "go:" prefix followed by origin, destination, departure date, next date,
        // cabins, adult count and child count, separated by colons. For example, origin AAA,
        // destination BBB, depDate d1, null nextDate, cabins rendering as Y, 2 adults and 1 child
        // give "go:AAA:BBB:d1::Y:2:1". Request fields outside this list do not affect the key.
        return buildString {
            append("go:")
            append(request.orgCode)
            append(":")
            append(request.dstCode)
            append(":")
            append(request.depDate)
            append(":")
            // A null nextDate becomes an empty segment, so null and an empty string give identical
            // keys.
            append(request.nextDate ?: "")
            append(":")
            append(request.cabins.joinToString(","))
            append(":")
            append(request.adultCount)
            append(":")
            append(request.childCount)
        }
    }
    
    /**
     * 查询第一个航班（使用共享请求）
     */
    fun queryFirstFlight(request: FlightExchangeRequest) =
        repo.queryFirstFlightShared(request)
    
    /**
     * 查询航班（使用共享请求）
     */
    suspend fun queryFlight(
        request: FlightExchangeRequest,
        requestKey: String? = null
    ) =
        repo.queryFlightShared(request, requestKey ?: buildRequestKey(request))
    
    /**
     * 查询航班（使用共享请求，返回Flow）
     */
    fun queryFlightFlow(
        request: FlightExchangeRequest,
        requestKey: String? = null
    ) =
        repo.queryFlightSharedFlow(request, requestKey ?: buildRequestKey(request))
}

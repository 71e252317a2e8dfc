/*
 * Builds text keys for mile-exchange return-flight queries and forwards those queries to the
 * repository's shared methods. queryFlightBack and queryFlightBackFlow use the caller's key when
 * one is given and otherwise derive it with buildRequestKey, so equal request fields yield equal
 * keys. queryFirstBackFlight passes no key at all.
 */
package com.melrefen.airlines.domain.flight

import android.content.Context

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.repo.flight.MileFlightRepo
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

class FetchMileBackFlightCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: MileFlightRepo,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    /** 构建返程请求key */
    fun buildRequestKey(request: FlightExchangeBackRequest): String {
        // The fields are joined in a fixed order behind a "back:" prefix and separated by colons,
        // with list fields comma-joined through their string forms. For example, shoppingKey S1,
        // pricePointKey P2, cabins rendering as Y and B, 1 adult, 0 children and null
        // goFlightShopCabins give "back:S1:P2:Y,B:1:0:". No field is escaped, so a colon or comma
        // inside a value blends into the separators.
        return buildString {
            append("back:")
            append(request.shoppingKey)
            append(":")
            append(request.pricePointKey)
            append(":")
            append(request.cabins.joinToString(","))
            append(":")
            append(request.adultCount)
            append(":")
            append(request.childCount)
            append(":")
            // A null goFlightShopCabins is treated as an empty list, so null and empty produce the
            // same key with an empty last segment.
            append((request.goFlightShopCabins ?: emptyList()).joinToString(","))
        }
    }

    /** 查询返程首航班（使用共享请求） */
    fun queryFirstBackFlight(request: FlightExchangeBackRequest) =
        repo.queryFirstBackFlightShared(request)

    /** 查询返程航班（使用共享请求） */
    suspend fun queryFlightBack(
        request: FlightExchangeBackRequest,
        requestKey: String? = null
    ) = repo.queryFlightBackShared(request, requestKey ?: buildRequestKey(request))

    /** 查询返程航班Flow（使用共享请求） */
    fun queryFlightBackFlow(
        request: FlightExchangeBackRequest,
        requestKey: String? = null
    ) = repo.queryFlightBackSharedFlow(request, requestKey ?: buildRequestKey(request))
}

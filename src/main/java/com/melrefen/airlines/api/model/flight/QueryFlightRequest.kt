/*
 * Holds the route, dates, passenger counts and filters for a flight query. It also carries private
 * source and cache-tag fields, which the extension functions below fill in through copy, leaving
 * the receiver unchanged.
 */
package com.melrefen.airlines.api.model.flight

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.flight.FlightCacheTag

data class QueryFlightRequest(
    val cabins: List<String>,
    val orgCode: String,
    val dstCode: String,
    val depDate: String? = null,
    val nextDate: String? = null,

    val adultCount: Int = 0,
    val childCount: Int = 0,
    val infantCount: Int = 0,

    val tripType: Int = 1,
    val type: String? = null,
    val flightNo: String? = null,
    val eyeType: String? = null,
    val scenario: String? = null,
    val specialZone: String? = null,

    override val isOrgCity: Boolean = false,
    override val isDstCity: Boolean = false,
    private val apiSource: ApiSource? = null,
    private val isTransfer: Boolean = false,
    private val cacheTag: String? = null,
    private val tagForCache : FlightCacheTag? = null,
    // 附近航班/候补改查详情时使用的航班号串、过滤标记和专区
    val nearbyChangeTripCode: String? = null,
    val nearbyChangeTripCodeFilter: String? = null,
    val zone: String? = null
) : com.melrefen.airlines.api.model.flight.FlightRequest {
    companion object {
        const val TYPE_DYNAMIC_PASSENGER = "3"
    }
}

/**
 * Tags only when isDynamicFast is true. With the default false it returns this itself rather than
 * a copy, so apiSource and cacheTag keep whatever they held.
 */
fun QueryFlightRequest.tagForEye(isDynamicFast: Boolean = false) = if (isDynamicFast) copy(
    apiSource = ApiSource.EYE,
    cacheTag = "FastEye"
) else this

/**
 * Always copies; isDynamicFast picks between the two OTA cache tags, while the source is EYE
 * either way.
 */
fun QueryFlightRequest.tagForOta(isDynamicFast: Boolean = false): QueryFlightRequest =
    copy(
        apiSource = ApiSource.EYE,
        cacheTag = if (isDynamicFast) "OTA-FAST" else "OTA-FULL"
    )

/**
 * Same EYE source as the other taggers, but with one fixed tag and no flag.
 */
fun QueryFlightRequest.tagForHna() = copy(
    apiSource = ApiSource.EYE,
    cacheTag = "HNA-FULL"
)

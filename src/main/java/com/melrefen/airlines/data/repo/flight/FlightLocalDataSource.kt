/*
 * Keeps in-memory flight search state. Search results are held in a StateFlow keyed by an
 * arbitrary key, alongside a time- and size-bounded cache keyed by string, coupon and activity
 * maps per shopping id, and two per-key Result<Boolean> status maps. Every write copies the
 * current map and publishes the copy through update, so collectors of the mapped flows see each
 * change as a new map. Reads are either snapshots (getFlight, getCachedResult) or flows derived
 * from the state. observeFlight also filters and sorts the stored itineraries and builds a
 * deduplicated carrier list.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.cache.TimeLruCache
import com.melrefen.airlines.data.model.activity.AvailableActivity
import com.melrefen.airlines.data.model.coupon.AvailableCoupon
import com.melrefen.airlines.data.model.flight.FilterOption
import com.melrefen.airlines.data.model.flight.FlightSearchResult
import com.melrefen.airlines.data.model.flight.SortOption
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@Singleton
class FlightLocalDataSource @Inject constructor(
    private val sorter: FlightSorter,
    private val filter: FlightFilter
) {
    /**
     * 存储当前搜索结果
     */
    private val flightState = MutableStateFlow<Map<Any?, FlightSearchResult>>(mapOf())

    /**
     * Per-key status. Passing null to updateEyeGoState removes the key, so eyeGoState(key) then
     * emits null.
     */
    private val eyeGoState = MutableStateFlow<Map<Any?, Result<Boolean>>>(mapOf())

    /**
     * Same contract as eyeGoState, driven by updateOjGoState and read by ojGoState(key).
     */
    private val ojGoState = MutableStateFlow<Map<Any?, Result<Boolean>>>(mapOf())

    /**
     * 按键缓存查询结果，最多20条，10分钟过期
     */
    private val cache = TimeLruCache<String, FlightSearchResult>(20, TimeUnit.MINUTES.toMillis(10))

    /**
     * Outer key is the shopping id. Each put replaces the whole inner map for that id rather than
     * merging into it.
     */
    private val couponsState =
        MutableStateFlow<Map<String, Map<String, List<AvailableCoupon>>>>(mapOf())

    private val activitiesState =
        MutableStateFlow<Map<String, Map<String, List<AvailableActivity>>>>(mapOf())

    fun removeFlight(key: Any?) {
        // update may rerun the lambda under contention, so the lambda only builds a fresh copy and
        // never mutates the map it was given.
        flightState.update {
            val newMap = it.toMutableMap()
            newMap.remove(key)
            newMap
        }
    }

    fun removeCachedResult(key: String) {
        cache.remove(key)
    }

    fun getCachedResult(key: String): FlightSearchResult? {
        return cache.get(key)
    }

    fun putFlight(key: Any?, value: FlightSearchResult) {
        flightState.update {
            val newMap = it.toMutableMap()
            newMap[key] = value
            newMap
        }
    }

    fun putShoppingCoupons(coupons: Pair<String, Map<String, List<AvailableCoupon>>>) {
        couponsState.update {
            val newMap = it.toMutableMap()
            newMap[coupons.first] = coupons.second
            newMap
        }
    }

    fun putShoppingActivities(activities: Pair<String, Map<String, List<AvailableActivity>>>) {
        activitiesState.update {
            val newMap = it.toMutableMap()
            newMap[activities.first] = activities.second
            newMap
        }
    }

    /**
     * Only coupons are cleared; stored activities stay.
     */
    fun clearCoupons() {
        couponsState.update {
            emptyMap()
        }
    }

    fun cacheResult(key: String, value: FlightSearchResult) {
        cache.put(key, value)
    }

    fun updateEyeGoState(key: Any?, value: Result<Boolean>?) {
        eyeGoState.update {
            val newMap = it.toMutableMap()
            if (value != null) {
                newMap[key] = value
            } else {
                newMap.remove(key)
            }
            newMap
        }
    }

    fun updateOjGoState(key: Any?, value: Result<Boolean>?) {
        ojGoState.update {
            val newMap = it.toMutableMap()
            if (value != null) {
                newMap[key] = value
            } else {
                newMap.remove(key)
            }
            newMap
        }
    }

    fun eyeGoState(key: Any?): Flow<Result<Boolean>?> {
        // No distinctUntilChanged here, so this emits whenever any key in the map changes, even if
        // this key's value is the same.
        return eyeGoState.map { it[key] }
    }

    fun flightFlow(key: Any?): Flow<FlightSearchResult?> {
        return flightState.map { it[key] }
    }

    fun getFlight(key: Any?): FlightSearchResult? {
        // Current snapshot only; later changes are not observed.
        return flightState.value[key]
    }

    fun observeFlight(
        key: Any?, sortOption: SortOption, filterOption: FilterOption
    ): Flow<FlightSearchResult?> {
        val flow = flightFlow(key)
        return flow.map {
            val filter = this@FlightLocalDataSource.filter
            val sorter = this@FlightLocalDataSource.sorter
            // When the result has no itinerary list, filtered stays null and the copy gets an
            // empty list instead.
            val filtered = it?.airItineraries?.let { airItineraries ->
                filterAndSortFlightList(
                    airItineraries, filter, sorter, filterOption, sortOption
                )
            }
            // 收集各航段实际承运航司 (代码, 名称, ota)，按航司代码去重
            it?.copy(airItineraries = filtered ?: emptyList(),
                fullAirlines = it.airItineraries?.flatMap { details ->
                    details.flightNodes.map { flightNode ->
                        Pair(details.ota, flightNode.plane)
                    }
                }?.mapNotNull { pair ->
                    pair.takeIf { it.second != null }?.let {
                        // The operating carrier is preferred when non-blank: operatingAirline ""
                        // with airline "XX" gives "XX". Planes whose resolved name is null are
                        // dropped. distinctBy keeps the first triple per code, so the first ota
                        // seen wins, and all null codes collapse into one entry.
                        val carrierCode =
                            it.second!!.operatingAirline?.takeIf { s -> s.isNotBlank() }
                                ?: it.second!!.airline
                        val carrierName =
                            it.second!!.operatingAirlineName?.takeIf { s -> s.isNotBlank() }
                                ?: it.second!!.airlineName
                        carrierName?.let { name -> Triple(carrierCode, name, pair.first) }
                    }
                }?.distinctBy { t -> t.first } ?: emptyList())
        }.distinctUntilChanged()
    }

    /**
     * Scans every stored result and returns the first one whose shoppingResponseId matches, in map
     * iteration order. distinctUntilChanged suppresses re-emission when other keys change but the
     * match stays equal.
     */
    fun observeFlight(shoppingId: String): Flow<FlightSearchResult?> {
        return flightState.map {
            it.values.find { r -> r.shoppingResponseId == shoppingId }
        }.distinctUntilChanged()
    }

    /**
     * An unknown shopping id yields an empty map, not null.
     */
    fun observeShoppingActivities(shoppingId: String): Flow<Map<String, List<AvailableActivity>>> {
        return activitiesState.map {
            it[shoppingId] ?: emptyMap()
        }
    }

    fun observeShoppingCoupons(shoppingId: String): Flow<Map<String, List<AvailableCoupon>>> {
        return couponsState.map {
            it[shoppingId] ?: emptyMap()
        }
    }

    fun ojGoState(key: Any?): Flow<Result<Boolean>?> {
        return ojGoState.map { it[key] }
    }
}

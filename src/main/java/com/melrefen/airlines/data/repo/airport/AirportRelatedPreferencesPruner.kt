/*
 * Contract for clearing stored airport settings that an airport list update made invalid.
 */
package com.melrefen.airlines.data.repo.airport

/**
 * 机场列表更新后，清理本地缓存的无效机场配置项。
 */
interface AirportRelatedPreferencesPruner {
    fun pruneAfterAirportListUpdate(validCityCodes: Set<String>)
}

/*
 * Static entry points turn an airport code and an optional name into display text, and
 * AirportDisplayFormatter applies the text rules. Each call reads the current airport list from
 * the injected airport manager. The same formatter is reused until a different list instance
 * appears, so the lookup map is rebuilt only when a new list is published.
 */
package com.melrefen.airlines.domain.airport

import com.melrefen.airlines.data.model.airport.Airport
import com.melrefen.airlines.di.AppInjector

/**
 * 机场显示名称工具
 *
 * 处理逻辑由 [AirportDisplayFormatter] 完成，这里负责缓存管理。
 */
object AirportDisplay {

    /**
     * This is the list the current formatter was built from; it is compared by reference, not by
     * content.
     */
    private var cachedAirports: List<Airport>? = null
    private var formatter: AirportDisplayFormatter = AirportDisplayFormatter(emptyList())

    /**
     * 查找机场所在城市名称，找不到则使用传入名称
     */
    @JvmStatic
    fun formatAirportName(code: String, name: String?): String {
        return formatAirportNameWithFallback(code, name, null)
    }

    @JvmStatic
    fun formatAirportNameWithFallback(code: String, name: String?, fallback: String? = null): String {
        return getFormatter().resolveName(code, name, fallback)
    }

    @JvmStatic
    fun formatCityAirportName(code: String, name: String?): String {
        return formatCityAirportNameFull(code, name, null)
    }

    @JvmStatic
    fun formatCityAirportNameWithSuffix(code: String, name: String?, suffix: String?): String {
        return formatCityAirportNameFull(code, name, suffix)
    }

    @JvmStatic
    fun formatCityAirportNameFull(code: String, name: String?, suffix: String? = null, withCityPrefix: Boolean = true): String {
        return getFormatter().buildDisplayName(code, name, suffix, withCityPrefix)
    }

    /**
     * Synchronized so that the identity check and the two assignments that follow happen as one
     * step across threads.
     */
    @Synchronized
    private fun getFormatter(): AirportDisplayFormatter {
        // If reading the manager's flow throws, an empty list is used, so results fall back to the
        // passed-in name or fallback.
        val airports = runCatching { AppInjector.airportManager.airportsFlow.value }.getOrDefault(emptyList())
        // 机场列表实例变化时重建格式化器
        if (airports !== cachedAirports) {
            formatter = AirportDisplayFormatter(airports)
            cachedAirports = airports
        }
        return formatter
    }
}

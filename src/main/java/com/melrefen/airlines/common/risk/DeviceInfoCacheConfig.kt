/*
 * Reuse limits for a cached device fingerprint; non-positive values fall back to ten minutes and
 * 75 uses.
 */
package com.melrefen.airlines.common.risk

data class DeviceInfoCacheConfig(
    var maxCacheTimeMs: Long = 10 * 60 * 1000L,
    var maxUsageCount: Int = 75
) {
    init {
        if (maxCacheTimeMs <= 0) {
            "invalid:$maxCacheTimeMs"
            maxCacheTimeMs = 10 * 60 * 1000L
        }
        if (maxUsageCount <= 0) {
            "invalid:$maxUsageCount"
            maxUsageCount = 75
        }
    }
}

/*
 * Mutable holder for cache hit and miss counts and SDK token-call counts. The rate fields are
 * plain stored values that the caller must set, since nothing here computes them from the counts.
 * toString prints each rate with two decimals and a percent sign.
 */
package com.melrefen.airlines.common.risk

/**
 * SDK缓存统计
 */
data class CacheStats(
    var totalCount: Int = 0,
    var hits: Int = 0,
    var misses: Int = 0,
    var hitRate: Double = 0.0,
    /**
     * SDK 调用尝试次数
     */
    var sdkAttempts: Int = 0,
    /**
     * 拿到有效 token 的成功次数
     */
    var sdkSuccesses: Int = 0,
    /**
     * 未能拿到有效 token 的失败次数
     */
    var sdkFailures: Int = 0,
    /**
     * SDK 调用率（百分比）
     */
    var sdkCallRate: Double = 0.0,
    /**
     * SDK 调用成功率（百分比）
     */
    var sdkSuccessRate: Double = 0.0
) {
    override fun toString(): String {
        // String.format without a Locale uses the default locale, so the decimal separator may not
        // be a dot.
        return "CacheStats(total=$totalCount, hits=$hits, misses=$misses, hitRate=${String.format("%.2f", hitRate)}%, " +
                "sdkAttempts=$sdkAttempts, sdkSuccess=$sdkSuccesses, sdkFailures=$sdkFailures, " +
                "sdkCallRate=${String.format("%.2f", sdkCallRate)}%, sdkSuccessRate=${String.format("%.2f", sdkSuccessRate)}%)"
    }
}

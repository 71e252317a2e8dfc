/*
 * Holds the memory-monitor settings from a remote JSON config as one immutable snapshot and
 * answers the enable, tier, deep-mode, interval and sampling queries from it. applyRemoteConfig
 * reads up to five optional keys, and buildSnapshot fills in defaults and clamps ranges. The
 * result replaces the volatile snapshot in a single write. Before the first apply, the snapshot
 * comes from the same defaults as a null JSON. Sampling hashes a caller-supplied key into a bucket
 * from 0 to 9999 and compares it with the capped rate in basis points.
 */
package com.melrefen.airlines.common.diagnostics

import javax.inject.Inject
import org.json.JSONObject
import java.util.zip.CRC32
import javax.inject.Singleton

@Singleton
class MemoryMonitorRemoteConfig @Inject constructor() {

    /**
     * Volatile, so a snapshot written on one thread is visible to readers on other threads.
     * Readers never see a half-built value because the whole object is swapped at once.
     */
    @Volatile
    private var snapshot: MemoryMonitorSnapshot = createDefaultSnapshot()

    fun applyRemoteConfig(json: JSONObject?) {
        val standardMode = isStandardMode()
        // A null JSON resets everything to defaults without marking a parse failure.
        if (json == null) {
            snapshot = buildSnapshot(
                standardMode = standardMode,
                fields = null,
                parseFailed = false,
            )
            return
        }
        try {
            // Each key is read only if it is present, so a missing key stays null and receives its
            // default in buildSnapshot. A key that is present but has the wrong type throws and
            // falls into the catch.
            snapshot = buildSnapshot(
                standardMode = standardMode,
                fields = CmsMemoryMonitorFields(
                    explicitEnabled = if (json.has("memory_monitor_enabled")) {
                        json.getBoolean("memory_monitor_enabled")
                    } else {
                        null
                    },
                    sampleRateBps = if (json.has("memory_monitor_sample_rate_bps")) {
                        json.getInt("memory_monitor_sample_rate_bps")
                    } else {
                        null
                    },
                    tier = if (json.has("memory_monitor_tier")) {
                        json.getInt("memory_monitor_tier")
                    } else {
                        null
                    },
                    deepEnabled = if (json.has("memory_monitor_deep_enabled")) {
                        json.getBoolean("memory_monitor_deep_enabled")
                    } else {
                        null
                    },
                    l1IntervalMs = if (json.has("memory_monitor_l1_interval_ms")) {
                        json.getLong("memory_monitor_l1_interval_ms")
                    } else {
                        null
                    },
                ),
                parseFailed = false,
            )
        } catch (_: Exception) {
            // One bad key discards the values of all the other keys. The fallback is disabled,
            // with rate 0, and has parseFailedLastApply set.
            snapshot = buildSnapshot(
                standardMode = standardMode,
                fields = null,
                parseFailed = true,
            )
        }
    }

    fun isEffectiveEnabled(): Boolean = snapshot.effectiveEnabled

    fun isDeepEnabled(): Boolean = snapshot.deepEnabled

    fun getTier(): Int = snapshot.tier

    fun getL1IntervalMs(): Long = snapshot.l1IntervalMs

    /**
     * The same key always maps to the same bucket, so the decision for a key is stable until the
     * rate changes. For example, bucket 734 is sampled at rate 1000 but not at rate 500.
     */
    fun shouldSample(processDeviceKey: String): Boolean {
        if (!isEffectiveEnabled()) return false
        val bucket = computeBucket(processDeviceKey)
        return bucket < snapshot.sampleRateBps
    }

    private fun createDefaultSnapshot(): MemoryMonitorSnapshot {
        return buildSnapshot(
            standardMode = isStandardMode(),
            fields = null,
            parseFailed = false,
        )
    }

    companion object {
        /** CMS 缺省或解析失败时的 L1 间隔（12 分钟）。 */
        internal val defaultIntervalMs = 12 * 60_000L
        internal val minIntervalMs = 5 * 60_000L   // 5 min ≤ l1IntervalMs
        internal val maxIntervalMs = 30 * 60_000L   // l1IntervalMs ≤ 30 min

        /** 当前构建档位是否为标准档。 */
        internal fun isStandardMode(): Boolean {
            // This compares two equal literals, so it returns true. As a result, effectiveEnabled
            // is false whenever the enabled key is absent.
            return "standard".equals("standard", ignoreCase = true)
        }

        internal fun buildSnapshot(
            standardMode: Boolean,
            fields: CmsMemoryMonitorFields?,
            parseFailed: Boolean,
        ): MemoryMonitorSnapshot {
            if (parseFailed) {
                // 解析异常时整包回落默认，并标记解析失败
                return MemoryMonitorSnapshot(
                    effectiveEnabled = false,
                    sampleRateBps = 0,
                    tier = 1,
                    deepEnabled = false,
                    l1IntervalMs = defaultIntervalMs,
                    parseFailedLastApply = true,
                )
            }
            val explicit = fields?.explicitEnabled
            // An explicit enabled value always wins, and the build mode decides only when the key
            // is absent.
            val effectiveEnabled = explicit ?: !standardMode
            // The rate is clamped to 0..10000 and then capped at 2000. For example, 5000 becomes
            // 2000, -5 becomes 0, and a missing key gives 1000.
            val sr = (fields?.sampleRateBps ?: 1000).coerceIn(0, 10_000)
            // 上限 2000bps（20%）
            val clampedSample = sr.coerceAtMost(2000)
            // Out-of-range tiers are clamped, so 0 becomes 1 and 7 becomes 3.
            val tier = (fields?.tier ?: 1).coerceIn(1, 3)
            val deep = fields?.deepEnabled ?: false
            // For example, 60000 becomes 300000, and 3600000 becomes 1800000.
            val interval = (fields?.l1IntervalMs ?: defaultIntervalMs).coerceIn(minIntervalMs, maxIntervalMs)
            return MemoryMonitorSnapshot(
                effectiveEnabled = effectiveEnabled,
                sampleRateBps = clampedSample,
                tier = tier,
                deepEnabled = deep,
                l1IntervalMs = interval,
                parseFailedLastApply = false,
            )
        }

        internal fun computeBucket(key: String): Int {
            val crc = CRC32()
            crc.update(key.toByteArray(Charsets.UTF_8))
            // CRC32.value holds an unsigned 32-bit result in a Long, so it is never negative and
            // the remainder lies in 0..9999. For example, a CRC of 123456789 gives bucket 6789.
            return (crc.value % 10_000L).toInt()
        }
    }
}

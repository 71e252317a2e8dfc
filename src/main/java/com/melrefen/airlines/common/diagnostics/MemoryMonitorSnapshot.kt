package com.melrefen.airlines.common.diagnostics

/** CMS 解析后的不可变快照。 */
data class MemoryMonitorSnapshot(
    val effectiveEnabled: Boolean,
    /** 已含宿主上限（当前 ≤2000bps） */
    val sampleRateBps: Int,
    val tier: Int,
    val deepEnabled: Boolean,
    val l1IntervalMs: Long,
    val parseFailedLastApply: Boolean,
)

package com.melrefen.airlines.common.diagnostics

/**
 * CMS 下发原始值（缺键为 null），供 [MemoryMonitorRemoteConfig] 使用。
 */
data class CmsMemoryMonitorFields(
    val explicitEnabled: Boolean?,
    val sampleRateBps: Int?,
    val tier: Int?,
    val deepEnabled: Boolean?,
    val l1IntervalMs: Long?,
)

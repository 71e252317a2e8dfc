/*
 * Decides whether the inspector panel is shown, based on the build type and the distribution
 * channel.
 */
package com.melrefen.airlines.inspector

/**
 * 调试面板显隐策略：调试构建或 nightly、beta 渠道显示，其他渠道隐藏。
 */
object InspectorVisibilityPolicy {
    /**
     * Evaluates a non-debug build on the standard channel, so it always returns false.
     */
    fun isVisibleByDefault(): Boolean {
        return isVisibleForChannel(
            isDebug = false,
            channel = "standard",
        )
    }

    fun isVisibleForChannel(
        isDebug: Boolean,
        channel: String,
    ): Boolean {
        // Channel names are matched case-insensitively, so "Beta" also shows the panel.
        return isDebug ||
            "nightly".equals(channel, true) ||
            "beta".equals(channel, true)
    }
}

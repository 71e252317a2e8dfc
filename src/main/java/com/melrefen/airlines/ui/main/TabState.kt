package com.melrefen.airlines.ui.main

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 主底部Tab状态实体
 */
@StabilityInferred(parameters = 0)
data class TabState(
    val tab: MainTab,
    val badgeCount: Int = 0
) {
}

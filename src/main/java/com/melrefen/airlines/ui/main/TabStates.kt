/*
 * Holds one TabState per MainTab plus the selected tab; createDefault gives every MainTab, in
 * declaration order, zero badges, with HOME selected.
 */
package com.melrefen.airlines.ui.main

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 主底部Tab状态实体集合
 */
@StabilityInferred(parameters = 8)
data class TabStates(
    val tabs: List<TabState>,
    val selectedTab: MainTab = MainTab.HOME
) {

    companion object {
        fun createDefault() =
            TabStates(
                MainTab.values().map {
                    TabState(it)
                }
            )
    }
}

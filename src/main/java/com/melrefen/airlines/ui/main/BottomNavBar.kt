package com.melrefen.airlines.ui.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.ui.compose.badge

/**
 * The main screen's bottom bar: one item per entry of [state] (icon, label, a badge dot when its
 * count is above 0), the selected tab drawn with its selected icon; a tap hands the tab to
 * [onTabSelected].
 */
@Composable
fun BottomNavBar(
    modifier: Modifier = Modifier,
    state: TabStates,
    onTabSelected: (MainTab) -> Unit,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        state.tabs.forEach { tabState ->
            val tab = tabState.tab
            val selected = tab == state.selectedTab
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clickable { onTabSelected(tab) }
                    .padding(vertical = 4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box {
                    Image(
                        painter = painterResource(if (selected) tab.selectedIcon else tab.unselectedIcon),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    if (tabState.badgeCount > 0) {
                        Box(Modifier.align(Alignment.TopEnd).badge())
                    }
                }
                Text(
                    text = stringResource(tab.label),
                    fontSize = 11.sp,
                    color = if (selected) Color(0xFFD0021B) else Color(0xFF666666)
                )
            }
        }
    }
}

/**
 * Height of the main screen's bottom bar on a screen [maxWidth] wide: the 56dp Material bottom
 * navigation height of a 375dp-wide design, scaled with the width but never below 56dp. Screens
 * above the bar pad their list bottoms by it so the last items scroll clear of the bar.
 */
fun bottomNavBarHeight(maxWidth: Dp): Dp = (maxWidth * (56f / 375f)).coerceAtLeast(56.dp)

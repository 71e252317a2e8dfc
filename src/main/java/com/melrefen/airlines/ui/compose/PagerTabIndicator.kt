/*
 * Draws a rounded bar along the bottom of a tab row that follows a pager while it scrolls. It
 * reads the current page and its fractional offset from the PagerState. It then slides the bar's
 * left edge toward the neighbouring tab and stretches its width by that fraction. percent shrinks
 * the bar relative to the tab width and centres it.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TabPosition
import androidx.compose.material.primarySurface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.google.accompanist.pager.PagerState
import kotlin.math.abs
import kotlin.math.min

@Composable
fun PagerTabIndicator(
    tabPositions: List<TabPosition>,
    pagerState: PagerState,
    color: Color = MaterialTheme.colors.primarySurface,
    percent: Float = 1f,
    height: Dp = 1.dp,
) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        // Current page clamped to the last tab
        val currentIndex = min(tabPositions.lastIndex, pagerState.currentPage)
        val currentTabPosition = tabPositions[currentIndex]
        // getOrNull returns null on the first or last tab, so the when falls back to the current
        // tab's left edge.
        val previousTabPosition = tabPositions.getOrNull(currentIndex - 1)
        val nextTabPosition = tabPositions.getOrNull(currentIndex + 1)
        val offset = pagerState.currentPageOffset
        val tabWidth = currentTabPosition.width.toPx() * percent

        // For example, with offset 0.5, a current left edge of 0dp and a next left edge of 100dp,
        // the lerp gives 50dp. A negative offset moves the bar toward the previous tab instead.
        val indicatorOffset = when {
            offset > 0f && nextTabPosition != null -> lerp(currentTabPosition.left, nextTabPosition.left, offset)
                .toPx()
            offset < 0f && previousTabPosition != null -> lerp(currentTabPosition.left, previousTabPosition.left, -offset)
                .toPx()
            else -> currentTabPosition.left.toPx()
        }

        // With a 100px tab and percent 0.6, the bar is 60px wide and inset by 100 × 0.4 / 2 =
        // 20px. At offset 0.5 it grows to 60 + 30 = 90px. The y value puts the bar flush with the
        // bottom of the canvas.
        drawRoundRect(
            color = color,
            topLeft = Offset(
                indicatorOffset + currentTabPosition.width
                    .toPx() * (1 - percent) / 2, size.height - height.toPx()
            ),
            size = Size(tabWidth + abs(offset) * tabWidth, height.toPx()),
            cornerRadius = CornerRadius(50f)
        )
    }
}

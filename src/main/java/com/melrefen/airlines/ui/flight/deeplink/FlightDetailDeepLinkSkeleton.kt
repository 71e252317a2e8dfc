/*
 * Draws a static placeholder layout that stands in for the flight detail content, built from
 * SkeletonBox shapes on a light grey backdrop. FlightDetailDeepLinkSkeletonScreen reads its
 * available space through BoxWithConstraints, sizes a column from it, and stacks a header
 * placeholder above a price card placeholder. Both private sections use the same white card colour
 * defined at the top, and nothing here holds state.
 */
package com.melrefen.airlines.ui.flight.deeplink

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.SkeletonBox
import com.melrefen.airlines.ui.compose.theme.HNATheme

/**
 * Backdrop colour of the whole screen; the white cards are drawn on top of it.
 */
private val skeletonColor = Color(0xFFF8F8F8)
private val skeletonBackground = Color.White
/**
 * Lower bounds for the column; when the available space on an axis is at or below its bound, that
 * axis falls back to fillMaxSize.
 */
private val skeletonMinWidth = 120.dp
private val skeletonMinHeight = 88.dp

@Preview
@Composable
private fun FlightDetailDeepLinkSkeletonPreview() = HNATheme { FlightDetailDeepLinkSkeletonScreen() }

/**
 * maxWidth and maxHeight come from the BoxWithConstraints scope. For example, with 360dp of width,
 * 360 > 120, so the column gets widthIn(120dp, 360dp); with 100dp it gets fillMaxSize.
 * spacedBy(18dp) also puts space on both sides of the Spacer, so the gap between header and card
 * is 18 + 16 + 18 = 52dp.
 */
@Composable
fun FlightDetailDeepLinkSkeletonScreen(modifier: Modifier = Modifier) = BoxWithConstraints(
    modifier = modifier
        .fillMaxSize()
        .background(skeletonColor),
) {
    Column(
        modifier = Modifier
            .then(
                when {
                    maxWidth > skeletonMinWidth -> Modifier.widthIn(skeletonMinWidth, maxWidth)
                    else -> Modifier.fillMaxSize()
                },
            )
            .then(
                when {
                    maxHeight > skeletonMinHeight -> Modifier.heightIn(skeletonMinHeight, maxHeight)
                    else -> Modifier.fillMaxSize()
                },
            ),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // 标题行骨架
        FlightDetailHeaderSkeleton()

        // 间距
        Spacer(Modifier.height(16.dp))

        // 价格/按钮卡片骨架
        FlightDetailPriceCardSkeleton()
    }
}

/**
 * White strip with only its bottom corners rounded, holding three rows of placeholders that are
 * 12dp apart.
 */
@Composable
private fun FlightDetailHeaderSkeleton(modifier: Modifier = Modifier) = Column(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(bottomStart = 20.dp, bottomEnd = 20.dp))
        .background(skeletonBackground)
        .padding(horizontal = 12.dp, vertical = 14.dp),
    verticalArrangement = Arrangement.spacedBy(12.dp),
) {
    // 日期标签骨架
    SkeletonBox(
        modifier = Modifier
            .fillMaxWidth(0.6f)
            .height(12.dp),
    )

    // 主信息行骨架
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        SkeletonBox(modifier = Modifier.width(72.dp).height(24.dp))
        // The weight gives this thin bar all the width left after the two 72dp blocks.
        SkeletonBox(modifier = Modifier.weight(1f).height(2.dp).padding(horizontal = 12.dp))
        SkeletonBox(modifier = Modifier.width(72.dp).height(24.dp))
    }

    // 时间行骨架
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        SkeletonBox(modifier = Modifier.width(56.dp).height(12.dp))
        // The weighted Spacer pushes the two 56dp blocks to opposite edges of the row.
        Spacer(modifier = Modifier.weight(1f))
        SkeletonBox(modifier = Modifier.width(56.dp).height(12.dp))
    }
}

/**
 * The card is split in two: the weighted text column takes whatever width the right-hand group
 * leaves over.
 */
@Composable
private fun FlightDetailPriceCardSkeleton(modifier: Modifier = Modifier) = Row(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(10.dp))
        .background(skeletonBackground)
        .padding(12.dp),
    verticalAlignment = Alignment.CenterVertically,
) {
    // 左侧：标题和描述骨架
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        SkeletonBox(modifier = Modifier.width(120.dp).height(16.dp))
        SkeletonBox(modifier = Modifier.width(96.dp).height(12.dp))
        // fillMaxWidth here fills only the weighted column, not the whole card.
        SkeletonBox(modifier = Modifier.fillMaxWidth().height(12.dp))
    }

    // 右侧：价格和按钮骨架
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Two stacked 36dp bars sit next to a 48dp square that has its own 6dp corner shape.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SkeletonBox(modifier = Modifier.width(36.dp).height(10.dp))
            SkeletonBox(modifier = Modifier.width(36.dp).height(10.dp))
        }
        SkeletonBox(
            modifier = Modifier.size(48.dp),
            shape = RoundedCornerShape(6.dp),
        )
    }
}

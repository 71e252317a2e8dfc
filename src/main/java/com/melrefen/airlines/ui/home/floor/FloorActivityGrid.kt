/*
 * Shows a bold title over a white, rounded grid of CMS entries. Each entry is an image tile loaded
 * with Coil, and tapping a tile passes its CmsInfo to DeepLinkUtil.handleCmsClick. Tile size comes
 * from the width measured by BoxWithConstraints, and the grid's height is fixed from the entry
 * count.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.melrefen.airlines.repo.response.imageUrl
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.compose.theme.HNATheme

/**
 * Entries in states are shown in list order. An empty list still draws the title and spacer but
 * gives the grid zero height.
 */
@Composable
fun FloorActivityGrid(
    modifier: Modifier = Modifier,
    states: List<CmsInfo>
) {
    Column(modifier = modifier) {
        Text(
            text = "精彩活动",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = Color(0xFF0A0A0A),
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The context is read once here. Both the image requests and the click handlers capture
        // it.
        val context = LocalContext.current
        // BoxWithConstraints supplies maxWidth, the width the parent offers. All tile and grid
        // sizes below derive from it.
        BoxWithConstraints {
            val spacing = 8.dp
            val padding = 12.dp

            // Subtract the content padding on both sides and one gap between columns, then halve.
            // The tile is half as tall as it is wide, so a 400dp width gives (400 - 24 - 8) / 2 =
            // 184dp wide by 92dp high.
            val itemWidth = (maxWidth - 2 * padding - spacing) / 2f
            val itemHeight = itemWidth * 0.5f

            // Two or more items give two columns; more than two get a height for exactly two rows: 2 * 82 + 8
            // + 24 = 196dp at a 360dp width. One or two items get a one-row
            // height of 82 + 24 = 106dp. Rows beyond the fixed height scroll inside the grid.
            val columnCount = if (states.size > 1) 2 else 1
            val fixHeight: Dp = if (states.size > 2) {
                // > 2 图
                (itemHeight.value * columnCount).dp + (spacing * (columnCount - 1)) + 2 * padding
            } else if (states.isNotEmpty()) {
                // <= 2 图
                2 * padding + itemHeight
            } else {
                // With no entries the grid takes no vertical space.
                0.dp
            }

            // The grid is bounded by fixHeight rather than by its content. Its contentPadding and
            // spacing reuse the same values as the size formula, so the computed rows fit the box
            // exactly.
            LazyVerticalGrid(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(10.dp))
                    .fillMaxWidth()
                    .height(fixHeight)
                    .background(Color.White),
                columns = GridCells.Fixed(columnCount),
                contentPadding = PaddingValues(padding),
                verticalArrangement = Arrangement.spacedBy(spacing),
                horizontalArrangement = Arrangement.spacedBy(spacing)
            ) {
                // Clipping comes before clickable, so the touch area follows the rounded corners.
                // With a single entry, the tile keeps its two-column size inside one full-width
                // cell. Loading and failure both show the same placeholder drawable, and Crop
                // fills the fixed tile without distortion.
                items(states) { state ->
                    AsyncImage(
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(10.dp))
                            .clickable(onClick = {
                                DeepLinkUtil.handleCmsClick(state, context)
                            })
                            .size(width = itemWidth, height = itemHeight),
                        model = ImageRequest.Builder(context)
                            .data(state.imageUrl(context))
                            .placeholder(wendu.dsbridge.R.drawable.placeholder_loading_big)
                            .error(wendu.dsbridge.R.drawable.placeholder_loading_big)
                            .build(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun FloorActivityGridPreview() {
    HNATheme {

    }
}

@Preview
@Composable
private fun FloorActivityGridLessPreview() {
    HNATheme {

    }
}

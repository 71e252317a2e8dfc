/*
 * Renders one home-screen "floor" section from a FloorTopicActivity state: a title, then one of
 * three image layouts chosen by state.showType. Each layout builds image tiles from the four item
 * lists (top left, top right, bottom left, bottom right) and leaves out any part whose list is
 * empty. Single images and default-layout carousel slides route clicks through openItem, while
 * carousels in the two custom layouts call DeepLinkUtil.handleCmsClick directly; both paths then
 * record a tracking event. Images load through Coil, using one placeholder drawable for both
 * loading and error, and are cropped to fill tiles that are 112dp high.
 */
package com.melrefen.airlines.ui.home.floor

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.imageUrl
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.compose.HNAAutoCarousel
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import wendu.dsbridge.R

/**
 * Only the exact string "1" in isLogin selects the login-gated handler; null or any other value
 * takes the plain handler. The tracking call runs after the handler in both cases.
 */
private fun openItem(context: Context, item: CmsInfo) {
    if ("1" == item.isLogin) {
        FloorTopicUtils.handleCmsInfoClickWithLogin(context, item)
    } else {
        FloorTopicUtils.handleCmsInfoClick(context, item)
    }
    TrackerUtils.trackActivityView(item)
}

/**
 * 默认布局
 */
@Composable
private fun DefaultLayout(state: FloorTopicActivity, context: Context) {
    // Default layout merges the left and right lists in order, so topLeft with 2 items and
    // topRight with 1 gives a 3-slide carousel with the left items first.
    val topItems = state.topLeftItems + state.topRightItems
    val bottomItems = state.bottomLeftItems + state.bottomRightItems
    // The carousel is skipped entirely when both top lists are empty.
    if (topItems.isNotEmpty()) {
        HNAAutoCarousel(
            modifier = Modifier
                .clip(RoundedCornerShape(12.dp))
                .height(112.dp),
            items = topItems,
            itemContent = { item ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(item.imageUrl(context))
                        .placeholder(R.drawable.placeholder_loading_big)
                        .error(R.drawable.placeholder_loading_big)
                        .build(),
                    contentDescription = item.showTitle ?: "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            onItemClicked = { _, item ->
                openItem(context, item)
            }
        )
    }
    if (bottomItems.isNotEmpty()) {
        // The spacer sits inside this check, so it appears only together with the bottom row, even
        // when no carousel was drawn above it.
        Spacer(modifier = Modifier.height(8.dp))
        // Tiles have a fixed 120dp width, so the row scrolls horizontally once their total width
        // plus 8dp gaps exceeds the screen.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = {
                items(bottomItems.size) { index ->
                    val item = bottomItems[index]
                    AsyncImage(
                        model = ImageRequest.Builder(context)
                            .data(item.imageUrl(context))
                            .placeholder(R.drawable.placeholder_loading_big)
                            .error(R.drawable.placeholder_loading_big)
                            .build(),
                        contentDescription = item.showTitle ?: "",
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .width(120.dp)
                            .height(112.dp) // 设置固定高度
                            .clickable {
                                openItem(context, item)
                            },
                        contentScale = ContentScale.Crop
                    )
                }
            },
        )
    }
}


/**
 * 主页面组件
 */
@Composable
fun FloorTopic(
    state: FloorTopicActivity,
    modifier: Modifier = Modifier,
) {
    // The context is read once here and passed down for image requests and click handling in every
    // layout.
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题区域
        Text(
            text = state.title,
            modifier = Modifier.padding(start = 12.dp),
            color = HNAColors.amethyst,
            style = MaterialTheme.typography.h6
        )
        // 内容区域
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Matching is on exact strings; null or any unrecognised value falls back to the
            // default layout.
            when (state.showType) {
                "topLeftWide" -> {
                    // 自定义布局：左上宽，右上单图，左下单图，右下宽
                    TopLeftWideLayout(state, context)
                }

                "topLeftNarrow" -> {
                    // 自定义布局：左上单图，右上宽，左下宽，右下单图
                    TopLeftNarrowLayout(state, context)
                }

                else -> {
                    // 默认布局：上面一排轮播图，下面一排图片
                    DefaultLayout(state, context)
                }
            }
        }
    }
}

/**
 * Held as a top-level value so every row reuses one full-width modifier.
 */
private val fullWidthModifier: Modifier = Modifier.fillMaxWidth()

/**
 * 自适应宽度的轮播图卡片
 */
@Composable
private fun CarouselCard(items: List<CmsInfo>, context: Context, modifier: Modifier = Modifier) {
    // The Box fixes the height at 112dp and clips it before the carousel fills it, so the
    // fillMaxSize inside has a bounded height and the slides get rounded corners. Width comes from
    // the caller's modifier, usually a Row weight.
    Box(modifier.height(112.dp).clip(RoundedCornerShape(12.dp))) {
        // Unlike openItem, this click path ignores isLogin and always goes straight to the
        // deep-link handler.
        HNAAutoCarousel(
            items,
            Modifier.fillMaxSize(),
            true,
            true,
            3000L,
            Alignment.BottomStart,
            indicatorWidth = 16.dp,
            itemContent = { item ->
                AsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(item.imageUrl(context))
                        .placeholder(R.drawable.placeholder_loading_big)
                        .error(R.drawable.placeholder_loading_big)
                        .build(),
                    contentDescription = item.showTitle ?: "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            },
            onItemClicked = { _, item ->
                DeepLinkUtil.handleCmsClick(item, context)
                TrackerUtils.trackActivityView(item)
            }
        )
    }
}

/**
 * 自适应宽度的单图卡片
 */
@Composable
private fun SingleImageCard(item: CmsInfo, context: Context, modifier: Modifier = Modifier) {
    // clip comes before clickable, so the touch feedback stays inside the rounded corners.
    Box(
        modifier
            .height(112.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable {
                openItem(context, item)
            }) {
        // 创建 ImageRequest
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(item.imageUrl(context))
                .placeholder(R.drawable.placeholder_loading_big)
                .error(R.drawable.placeholder_loading_big)
                .build(),
            contentDescription = item.showTitle ?: "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
    }
}

@Preview
@Composable
fun FloorTopicPreview() {
    // The previews feed a state built from a single default CmsInfo, so what they show depends on
    // that object's default field values.
    HNATheme { FloorTopic(FloorTopicActivity(data = kotlin.collections.listOf(CmsInfo()))) }
}

@Preview
@Composable
fun FloorTopicidePreview() {
    HNATheme { FloorTopic(FloorTopicActivity(data = kotlin.collections.listOf(CmsInfo()))) }
}

/**
 * 自定义布局：左上宽，右上单图，左下单图，右下宽
 */
@Composable
private fun TopLeftWideLayout(state: FloorTopicActivity, context: Context) {
    // Cards in this layout take Row weights directly. With 268dp of width, the 8dp gap leaves
    // 260dp split 1.6:1, giving 160dp for the carousel and 100dp for the single image.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行：左上轮播图 + 右上单图
        Row(
            modifier = fullWidthModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 左上：轮播
            if (state.topLeftItems.isNotEmpty()) {
                // The weight is applied only when the card exists, so if the other card is missing
                // this one fills the whole row.
                CarouselCard(state.topLeftItems, context, Modifier.weight(1.6f))
            }

            // 右上：单图
            state.topRightItems.firstOrNull()?.let { item ->
                SingleImageCard(item, context, Modifier.weight(1f))
            }
        }

        // 第二行：左下单图 + 右下轮播图
        val bottomLeftItem = state.bottomLeftItems.firstOrNull()
        val bottomRightItems = state.bottomRightItems
        // The second row and its spacer are emitted only when at least one bottom card has
        // content.
        if (bottomLeftItem != null || bottomRightItems.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = fullWidthModifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Only the first bottom-left item is shown; any further items in that list are
                // ignored.
                bottomLeftItem?.let { item ->
                    SingleImageCard(item, context, Modifier.weight(1f))
                }

                // 右下：轮播
                if (bottomRightItems.isNotEmpty()) {
                    // The bottom row mirrors the top one, with the wide carousel on the right.
                    CarouselCard(bottomRightItems, context, Modifier.weight(1.6f))
                }
            }
        }
    }
}

/**
 * 自定义布局：左上单图，右上宽，左下宽，右下单图
 */
@Composable
private fun TopLeftNarrowLayout(state: FloorTopicActivity, context: Context) {
    // In the top row, each slot is wrapped in a weighted Box, so the 1:1.6 split stays fixed even
    // when one list is empty. The bottom row instead weights the cards themselves, so a lone
    // bottom card widens to fill the row.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一行：左上单图 + 右上轮播图
        Row(
            modifier = fullWidthModifier,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // 左上：单图
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.TopStart
            ) {
                // When topLeftItems is empty, its Box stays in place as an empty slot of its share
                // of the width.
                state.topLeftItems.firstOrNull()?.let { item ->
                    SingleImageCard(item, context)
                }
            }

            // 右上：轮播
            Box(
                modifier = Modifier
                    .weight(1.6f),
                contentAlignment = Alignment.TopStart
            ) {
                // With no items, this Box is empty too. If both top lists are empty, the row still
                // exists but contains nothing.
                if (state.topRightItems.isNotEmpty()) {
                    CarouselCard(state.topRightItems, context)
                }
            }
        }

        // 第二行：左下轮播图 + 右下单图
        val bottomLeftItems = state.bottomLeftItems
        // Only the first bottom-right item is used.
        val bottomRightItem = state.bottomRightItems.firstOrNull()
        // Same rule as the other layout: the spacer and row appear only when something will be
        // drawn.
        if (bottomLeftItems.isNotEmpty() || bottomRightItem != null) {
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = fullWidthModifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 左下：轮播
                if (bottomLeftItems.isNotEmpty()) {
                    // The carousel is wide on the bottom left, mirroring the wide top-right slot.
                    CarouselCard(bottomLeftItems, context, Modifier.weight(1.6f))
                }

                // With no bottom-left items, this card is the only weighted child and spans the
                // full row width.
                bottomRightItem?.let { item ->
                    SingleImageCard(item, context, Modifier.weight(1f))
                }
            }
        }
    }
}

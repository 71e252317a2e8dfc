/*
 * Shows a horizontal carousel built on Accompanist's HorizontalPager, with an optional rounded bar
 * indicator laid over it. In loop mode with more than one item, one extra page sits at each end,
 * copying the far item, so swipes seem to wrap. A derived real index maps the pager's page back to
 * an item position. That index drives both the indicator and the auto-play loop. One effect
 * watches the current page and jumps from an end copy to its real page. Another effect animates
 * forward on a timer. The page mappings in the content, click handler and derived index must stay
 * in step.
 */
@file:OptIn(com.google.accompanist.pager.ExperimentalPagerApi::class)

package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay

/**
 * 自定义圆角矩形分页指示器。
 *
 * @param pageCount 页数
 * @param currentPage 当前页索引
 * @param modifier 外部可传入 padding、对齐方式等
 * @param indicatorWidth 每个指示器的宽 度（dp）
 */
@Composable
private fun CustomPagerIndicator(
    pageCount: Int,
    currentPage: Int,
    indicatorWidth: Dp,
    modifier: Modifier = Modifier,
) {
    // 外层白色半透明容器，高度 4.dp，内部预留为指示点底色
    Row(
        modifier = modifier
            .background(
                color = Color(0x40FFFFFF), // 半透明白色作为背景
                shape = RoundedCornerShape(2.dp),
            ),
        horizontalArrangement = Arrangement.Center,
    ) {
        // 统一指示点样式：当前页填充实心白色，未选中页透明背景
        repeat(pageCount) { pageIndex ->
            val indicatorColor = if (pageIndex == currentPage) Color(0xFFFFFFFF) else Color.Transparent

            // Every bar has the same fixed size. Unselected bars are transparent, so the row's
            // translucent background shows through them and only the current bar reads as solid
            // white.
            val dotModifier = Modifier
                .size(width = indicatorWidth, height = 4.dp)
                .background(color = indicatorColor, shape = RoundedCornerShape(2.dp))

            Box(modifier = dotModifier)
        }
    }
}

/**
 * 轮播图组件（基于 Accompanist Pager）
 * - 支持无限轮播（简单方案）
 * - 自动轮播（可开关）
 * - 底部指示器
 *
 * @param items 轮播项
 * @param modifier 样式
 * @param infiniteLoop 是否启用无限轮播。当 true，实际页数为 size + 2，首尾各加一份哨兵页。
 * @param autoPlay 是否自动轮播
 * @param autoPlayInterval 自动轮播间隔（毫秒）
 * @param indicatorWidth 指示器宽度（dp）
 *
 */
@Composable
fun <T> HNAAutoCarousel(
    items: List<T>,
    modifier: Modifier = Modifier,
    infiniteLoop: Boolean = true,
    autoPlay: Boolean = false,
    autoPlayInterval: Long = 3000L,
    indicatorAlignment: Alignment = Alignment.BottomCenter,
    indicatorWidth: Dp = 8.dp,
    itemContent: @Composable (T) -> Unit,
    onItemClicked: (index: Int, item: T) -> Unit = { _, _ -> },
) {
    // 实际页数：无限轮播时，首尾各加一份
    val pageCount = if (infiniteLoop && items.size > 1) items.size + 2 else items.size

    // 起始页：无限轮播时从第 1 页开始（跳过首部哨兵页）
    val pagerState = rememberPagerState(
        initialPage = if (infiniteLoop && items.size > 1) 1 else 0
    )

    // 当前真实页码（用于指示点/自动轮播）
    val currentPage by remember(infiniteLoop, items.size) {
        // Example with 3 items: pageCount is 5 and pages run 0 to 4. Page 0 maps to 2, page 4 maps
        // to 0, and page 2 maps to 1. The remember keys are the same inputs pageCount comes from,
        // so the captured pageCount stays current.
        derivedStateOf {
            if (infiniteLoop && items.size > 1) {
                when (pagerState.currentPage) {
                    0 -> items.size - 1          // 首部哨兵 -> 末尾真实页
                    pageCount - 1 -> 0          // 尾部哨兵 -> 首部真实页
                    else -> pagerState.currentPage - 1
                }
            } else pagerState.currentPage
        }
    }

    // 无限轮播：当滑到哨兵页时，快速跳回真实页
    LaunchedEffect(pagerState.currentPage) {
        // The effect is keyed on the current page, so a new swipe within the 300 ms delay cancels
        // the pending jump. scrollToPage does not animate, and the end copy shows the same item as
        // its target, so the jump is not visible. With 3 items, page 0 jumps to page 3, which
        // shows items[2], and page 4 jumps to page 1.
        if (infiniteLoop && items.size > 1) {
            // 滑到哨兵页，延迟跳回真实页
            delay(300)
            // currentPage = 0，则到了首部哨兵页，跳到第 items.size 页
            if (pagerState.currentPage == 0) {
                pagerState.scrollToPage(items.size)
            } else if (pagerState.currentPage == pageCount - 1) {
                pagerState.scrollToPage(1)
            }
        }
    }

    // 自动轮播
    LaunchedEffect(autoPlay, infiniteLoop, items.size) {
        if (!autoPlay || items.size <= 1) return@LaunchedEffect
        // This loop runs until one of the effect's keys changes or the carousel leaves
        // composition; either one cancels the coroutine.
        while (true) {
            delay(autoPlayInterval)
            // Outside loop mode, pages and items line up one to one, so the modulo wraps the last
            // page back to page 0 with a backward animation.
            val next = if (infiniteLoop) {
                // 无限：从真实索引推进一格；如果当前是真实最后一页，下一个是尾部哨兵页(pageCount - 1)
                val realNext = (currentPage + 1) % items.size
                // currentPage is read again on each pass, so a manual swipe moves the next target.
                // With 3 items, real index 2 gives realNext 0, which targets tail page 4; the jump
                // effect then moves to page 1. Real index 0 targets page 2.
                if (realNext == 0) pageCount - 1 else realNext + 1
            } else {
                // 非无限：循环到首页
                (pagerState.currentPage + 1) % items.size
            }
            pagerState.animateScrollToPage(next)
        }
    }

    // The Box stacks the indicator on top of the pager so it can be aligned over the content.
    Box(modifier = modifier) {
        // An empty list gives pageCount 0, so only the bare Box is drawn.
        if (items.isNotEmpty()) {
            // 内容（Pager）
            HorizontalPager(
                count = pageCount,
                state = pagerState,
            ) { page ->
                // page -> 实际 item
                val item: T =
                    if (infiniteLoop && items.size > 1) {
                        // This branch must match the derived index: the end pages reuse the last
                        // and first items.
                        when (page) {
                            0 -> items.last() // 首部哨兵页，展示最后一项
                            pageCount - 1 -> items.first() // 尾部哨兵页，展示第一项
                            else -> items[page - 1]
                        }
                    } else {
                        // With one item or with loop mode off, page numbers equal item indices.
                        items[page]
                    }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // 点击回调时，把真实索引一起传给外部
                            val click = if (infiniteLoop && items.size > 1) {
                                // The index comes from this lambda's own page, not from
                                // pagerState.currentPage, so a click reports the page it was drawn
                                // for.
                                when (page) {
                                    0 -> items.size - 1
                                    pageCount - 1 -> 0
                                    else -> page - 1
                                }
                            } else page
                            onItemClicked(click, item)
                        }
                ) {
                    itemContent(item)
                }
            }

            // 底部指示器（基于真实页）
            if (items.size > 1) {
                // Padding depends on the alignment. BottomCenter gets only 6dp at the bottom,
                // BottomStart gets 12dp start and 6dp bottom, and Center gets none.
                CustomPagerIndicator(
                    pageCount = items.size,
                    currentPage = currentPage,
                    indicatorWidth = indicatorWidth,
                    modifier = Modifier
                        .align(indicatorAlignment)
                        .padding(
                            start = if (indicatorAlignment == Alignment.CenterStart || indicatorAlignment == Alignment.BottomStart) 12.dp else 0.dp,
                            top = if (indicatorAlignment == Alignment.TopCenter || indicatorAlignment == Alignment.TopStart || indicatorAlignment == Alignment.TopEnd) 6.dp else 0.dp,
                            end = if (indicatorAlignment == Alignment.CenterEnd || indicatorAlignment == Alignment.BottomEnd) 12.dp else 0.dp,
                            bottom = if (indicatorAlignment == Alignment.BottomCenter || indicatorAlignment == Alignment.BottomStart || indicatorAlignment == Alignment.BottomEnd) 6.dp else 0.dp
                        )
                )
            }
        }
    }
}

/*
 * A home-screen banner that cycles through notice titles on a timer, animates each change, opens
 * the detail screen for the shown notice on tap, and passes close taps to the caller. A coroutine
 * keyed on the list advances a shared index. The animated text and the banner click both read that
 * index through getOrNull, so an empty list shows a blank title and ignores taps. A preview
 * renders the banner in the app theme with three sample notices.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.with
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.NewsItem
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.message.notice_detail.NoticeDetailActivity
import kotlinx.coroutines.delay
import wendu.dsbridge.R

/**
 * With the default empty list the banner still draws its background and close button, but the
 * title stays blank; intervalMillis sets both the first wait and each later step.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun FloorImportNotice(
    modifier: Modifier = Modifier,
    states: List<NewsItem> = emptyList(),
    intervalMillis: Long = 5000L,
    onClose: () -> Unit = {}
) {


    // 当前列表下标
    var currentIndex by remember {
        mutableStateOf(0)
    }

    // 启动一个协程，用于每x秒切换一次
    LaunchedEffect(states) {
        // The effect restarts whenever a different list arrives, cancelling the old loop, and
        // resetting to 0 keeps the index from pointing past the end of a shorter new list.
        currentIndex = 0
        delay(timeMillis = intervalMillis)
        while (true) {
            if (states.isNotEmpty()) {
                // The modulo wraps the index: with three items it runs 0, 1, 2, 0. The emptiness
                // check is needed because % 0 on an Int throws ArithmeticException.
                currentIndex = (currentIndex + 1) % states.size
            }
            delay(intervalMillis)
        }
    }


    val context = LocalContext.current

    // 主布局：使用 Box 实现底部背景图
    Box(
        modifier = modifier
            .clickable {
                // toLong throws NumberFormatException if the id string is not a plain integer, so
                // ids must be numeric.
                states.getOrNull(currentIndex)?.let {
                    NoticeDetailActivity.startNoticeDetailActivity(
                        context, it.id.toLong()
                    )
                }
            }
            .aspectRatio(8.725f),
        contentAlignment =
            Alignment.Center
    ) {
        // 背景图
        Image(
            painter = painterResource(id = R.drawable.bg_import_notice),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        // 横向布局：文字和关闭按钮
        Row(
            modifier = Modifier.padding(start = 30.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 文字部分
            AnimatedContent(
                targetState = currentIndex,
                modifier = Modifier.weight(1f),
                transitionSpec = {
                    slideInVertically { it } + fadeIn() with
                            slideOutVertically { -it } + fadeOut()
                }) {
                // The lambda gets the index for this animation frame rather than currentIndex, so
                // the outgoing title keeps its own text while it slides up and out and the new one
                // slides in from below.
                Text(
                    text = states.getOrNull(it)?.titleName ?: "",
                    color = MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
            }

            // 关闭按钮
            Image(
                painter = painterResource(id = R.drawable.ic_close_red_small),
                contentDescription = null,
                modifier = Modifier
                    .clickable {
                        // Only the callback runs here; the banner does not hide itself, so the
                        // caller must stop showing it.
                        onClose()
                    }
                    .padding(10.dp).size(16.dp)
            )
        }
    }
}


@Composable
@Preview
private fun FloorImportNoticePreview() {
    // The theme wrapper supplies the MaterialTheme colors and typography that the title text
    // reads.
    HNATheme {
        FloorImportNotice(
            states = listOf(
                NewsItem(id = "1", titleName = "公告1"),
                NewsItem(id = "2", titleName = "公告2"),
                NewsItem(id = "3", titleName = "公告3"),
            )
        )
    }
}

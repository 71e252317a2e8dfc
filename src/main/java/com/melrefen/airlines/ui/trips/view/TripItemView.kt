package com.melrefen.airlines.ui.trips.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.model.trips.TripMenuItem
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.trips.ColorState
import com.melrefen.airlines.ui.trips.TripShowState
import com.melrefen.airlines.ui.trips.TripShownTipState
import kotlinx.coroutines.delay

private val CardColor = Color.White
private val LineColor = Color(0xFFE5E5E5)
private val TextPrimary = Color(0xFF222222)
private val TextSecondary = Color(0xFF777777)
private val NormalStatus = Color(0xFF3F7DE0)
private val WarningStatus = Color(0xFFD81E06)

/**
 * One card of the trip list: date, flight number and status, departure and arrival times and
 * airports, check-in details, the home notices, the card's menu entries and its bottom tip.
 *
 * The upper connector line of the timeline is drawn only when showUpperLine is set (every row but
 * the first).
 */
@Composable
fun TripItemView(
    tripShowState: TripShowState,
    showUpperLine: Boolean,
    clickMoreExpand: () -> Unit,
    onBoardingPass: () -> Unit,
    onClickMenu: (TripMenuItem) -> Unit,
    onClickTip: (TripShownTipState) -> Unit,
    clickCheckInHint: (CmsInfo) -> Unit,
    onClickNotice: (CmsInfo) -> Unit,
    onClickItem: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val status = tripShowState.flightStatus
    val statusColor = if (status.colorState == ColorState.WARNING) WarningStatus else NormalStatus
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        if (showUpperLine) {
            Box(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(1.dp)
                    .height(12.dp)
                    .background(LineColor)
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(CardColor, RoundedCornerShape(12.dp))
                .clickable(onClick = onClickItem)
                .padding(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = listOfNotNull(
                        tripShowState.orgDate?.format(HnaDateTimeFormatter.isoDateFormat),
                        tripShowState.orgDayOfWeek?.let { HnaDateTimeFormatter.toChineseWeekday(it) },
                    ).joinToString(" "),
                    color = TextSecondary,
                    fontSize = 12.sp,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = listOfNotNull(tripShowState.airlineName, tripShowState.flightNo)
                        .joinToString(" "),
                    color = TextSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier.weight(1f),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(text = status.status.orEmpty(), color = statusColor, fontSize = 13.sp)
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AirportColumn(status.startTime, tripShowState.orgName, "", Alignment.Start)
                Text(text = "✈", color = TextSecondary)
                AirportColumn(
                    status.endTime,
                    tripShowState.dstName,
                    tripShowState.dstDateOffsetText,
                    Alignment.End,
                )
            }
            tripShowState.operatingFlightNo?.takeIf { it.isNotBlank() }?.let {
                Text(text = it, color = TextSecondary, fontSize = 11.sp)
            }
            tripShowState.checkInState?.let { checkIn ->
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = listOf(checkIn.checkInTable, checkIn.gateNo, checkIn.seatNo)
                            .filter { it.isNotBlank() }
                            .joinToString("  "),
                        color = TextPrimary,
                        fontSize = 13.sp,
                        modifier = Modifier.weight(1f),
                    )
                    if (checkIn.showEBoardingPass) {
                        Text(
                            text = "电子登机牌",
                            color = NormalStatus,
                            fontSize = 13.sp,
                            modifier = Modifier.clickable(onClick = onBoardingPass),
                        )
                    }
                }
            }
            tripShowState.expiryDisplayText?.takeIf { it.isNotBlank() }?.let { text ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(text = text, color = TextSecondary, fontSize = 12.sp)
                    tripShowState.expiryHelpCms?.let { cms ->
                        Text(
                            text = " ?",
                            color = NormalStatus,
                            fontSize = 12.sp,
                            modifier = Modifier.clickable { clickCheckInHint(cms) },
                        )
                    }
                }
            }
            tripShowState.homeNotices.filterIsInstance<CmsInfo>().takeIf { it.isNotEmpty() }?.let {
                HomeNoticeMarquee(notices = it, onClickNotice = onClickNotice)
            }
            val menus = tripShowState.menuItems.filterIsInstance<TripMenuItem>()
            if (menus.isNotEmpty()) {
                Spacer(Modifier.height(8.dp))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    menus.take(MAX_INLINE_MENUS).forEach { menu ->
                        Text(
                            text = menu.title,
                            color = TextPrimary,
                            fontSize = 13.sp,
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .clickable { onClickMenu(menu) },
                        )
                    }
                    if (menus.size > MAX_INLINE_MENUS) {
                        Spacer(Modifier.weight(1f))
                        Text(
                            text = "更多",
                            color = TextSecondary,
                            fontSize = 13.sp,
                            modifier = Modifier.clickable(onClick = clickMoreExpand),
                        )
                    }
                }
            }
            tripShowState.bottomState?.takeIf { !it.shownTip.isNullOrBlank() }?.let { tip ->
                Text(
                    text = tip.shownTip.orEmpty(),
                    color = TextSecondary,
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .clickable(enabled = tip.showHelp) { onClickTip(tip) },
                )
            }
        }
    }
}

/** Menu entries shown on the card; the rest are behind "more". */
private const val MAX_INLINE_MENUS = 3

/** How long a notice stays before the next one comes in. */
internal data class HomeTripNoticePlayback(val durationMillis: Long)

/** The marquee's pass over a notice of [length] characters, at least three seconds. */
internal fun createPlayback(length: Int) = HomeTripNoticePlayback(maxOf(3_000L, length * 300L))

internal fun MutableState<Map<Int, Long>>.getNoticeSwitchDelays(): Map<Int, Long> = value

internal fun MutableState<Map<Int, Long>>.setNoticeSwitchDelays(delays: Map<Int, Long>) {
    value = delays
}

/**
 * The card's notices, one at a time, each a marquee line: once a notice's view reports how long its
 * marquee runs (MarqueeTextRunnable), the next one slides in after that time.
 */
@Composable
private fun HomeNoticeMarquee(notices: List<CmsInfo>, onClickNotice: (CmsInfo) -> Unit) {
    var noticeIndex by remember(notices) { mutableStateOf(0) }
    val noticeSwitchDelays = remember(notices) { mutableStateOf(emptyMap<Int, Long>()) }
    val switchDelay = noticeSwitchDelays.getNoticeSwitchDelays()[noticeIndex]
    LaunchedEffect(notices, noticeIndex, switchDelay) {
        if (notices.size > 1 && switchDelay != null) {
            delay(switchDelay)
            noticeIndex = (noticeIndex + 1) % notices.size
        }
    }
    AnimatedContent(targetState = noticeIndex, transitionSpec = NoticeSwitchTransition) { index ->
        val notice = notices.getOrNull(index) ?: return@AnimatedContent
        val text = HtmlCompat.fromHtml(notice.title.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val updateDelay = NoticeSwitchDelayUpdater(index, noticeSwitchDelays)
        AndroidView(
            factory = MarqueeTextViewFactory,
            modifier = Modifier
                .padding(top = 6.dp)
                .clickable { onClickNotice(notice) },
            update = { view ->
                view.text = text
                view.post(MarqueeTextRunnable({ updateDelay(it.durationMillis) }, text))
            },
        )
    }
}

@Composable
private fun AirportColumn(
    time: String,
    airport: String,
    dayOffset: String,
    alignment: Alignment.Horizontal,
) {
    Column(horizontalAlignment = alignment) {
        Row(verticalAlignment = Alignment.Top) {
            Text(text = time, color = TextPrimary, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            if (dayOffset.isNotBlank()) {
                Text(text = dayOffset, color = TextSecondary, fontSize = 10.sp)
            }
        }
        Text(text = airport, color = TextSecondary, fontSize = 12.sp)
    }
}

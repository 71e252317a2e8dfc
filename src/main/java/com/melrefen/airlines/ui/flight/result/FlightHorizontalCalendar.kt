/*
 * Renders a horizontal date strip for flight results, with a price under each day.
 * FlightHorizontalCalendar picks between a single fixed date chip, when CalendarState.isSingleDate
 * holds, and a scrollable strip with a calendar button beside it. Both paths draw each chip with
 * DateItem, which gets its price text from formatPrice looking the date up in calendarPrices. The
 * strip never changes the selection itself: a valid tap goes to onDateClick, and the highlight
 * moves only once the caller passes a new calendarState.selectedDate.
 */
package com.melrefen.airlines.ui.flight.result

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import com.melrefen.airlines.base.utils.formatRelativeDay
import com.melrefen.airlines.calendar.DayInfo
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNAColors.lightSilver
import com.melrefen.airlines.ui.compose.theme.HNAColors.navy
import com.melrefen.airlines.ui.compose.theme.HNAColors.porcelain
import com.melrefen.airlines.ui.flight.resultmile.CalendarState
import com.zalnolia.hnairlib.utils.Utils
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit
import wendu.dsbridge.R

/**
 * 横向的日历
 */

@Composable
fun FlightHorizontalCalendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState = CalendarState.DEFAULT,
    calendarPrices: Map<String, DayInfo> = mapOf(),
    onDateClick: (LocalDate) -> Unit = {},
    onOpenCalendar: ()
    -> Unit = {},
) {
    // When isSingleDate is set, the single-day view is used, and it has no click handling, so
    // onDateClick and onOpenCalendar are wired only for the strip.
    if (calendarState.isSingleDate) {
        FlightHorizontalSingleDayCalendar(
            modifier = modifier,
            calendarState = calendarState,
            calendarPrices = calendarPrices
        )
    } else {
        FlightHorizontalSwapCalendar(
            modifier = modifier,
            calendarState = calendarState,
            calendarPrices = calendarPrices,
            onDateClick = onDateClick,
            onOpenCalendar = onOpenCalendar
        )
    }
}

/**
 * 虑航班日历中只有一个日期选择
 */
@Composable
private fun FlightHorizontalSingleDayCalendar(
    modifier: Modifier,
    calendarState: CalendarState,
    calendarPrices: Map<String, DayInfo>,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One chip is always drawn as selected and its tap does nothing. The point icon shows only
        // when prices are shown in points mode, and the yen prefix only when prices are shown in
        // cash mode.
        DateItem(
            date = calendarState.selectedDate,
            isSelected = true,
            isShowPointIcon = calendarState.isShowPrice && !calendarState.isCash,
            price = formatPrice(calendarState, calendarState.selectedDate, calendarPrices),
            prefix = if (calendarState.isShowPrice && calendarState.isCash) {
                "¥"
            } else {
                null
            },
            onClick = {},
        )
    }
}

/**
 * 横向的日期选择器控件
 * 样式: |二 9-25  6000 +|周三 9-26  5230 +|周四 9-27  4780 +|
 */
@Composable
fun FlightHorizontalSwapCalendar(
    modifier: Modifier = Modifier,
    calendarState: CalendarState = CalendarState.DEFAULT,
    calendarPrices: Map<String, DayInfo> = mapOf(),
    onDateClick: (LocalDate) -> Unit = {},
    onOpenCalendar: ()
    -> Unit = {},
){
    // This is keyed on calendarState.selectedDate, so it resets whenever the caller changes the
    // selection; a tap alone never changes it.
    val selectedDate by remember(calendarState.selectedDate) { mutableStateOf(calendarState.selectedDate) }
    val offsetCount = 15L
    val currentTime = calendarState.selectedDate

    // The first date of the strip is the selected date if it already precedes minDate, otherwise
    // 15 days before the selection, clamped to minDate. For example, if minDate is five days
    // before the selection, minBeforeDay becomes minDate.
    val minBeforeDay =
        if (currentTime.isBefore(calendarState.minDate)) {
            currentTime
        } else {
            if (selectedDate.minusDays(offsetCount).isBefore(calendarState.minDate)) {
                calendarState.minDate
            } else {
                selectedDate.minusDays(offsetCount)
            }

        }
    // This is the days from the first date to the selection plus 15, so the strip always ends 15
    // days after the selection. In the example above, 15 + 5 = 20, and the range 0..20 yields 21
    // dates with the selection at index 5; with no clamping there are 31 dates and the selection
    // sits at index 15.
    val dayCounts = offsetCount + ChronoUnit.DAYS.between(minBeforeDay, selectedDate)
    val dates = remember(minBeforeDay, dayCounts) {
        (0..dayCounts).map { minBeforeDay.plusDays(it) }
    }
    // Every branch above keeps minBeforeDay on or before the selection, so the selection is always
    // found in dates.
    val initialIndex = dates.indexOf(selectedDate)

    // The list starts scrolled so that two chips precede the selection where possible; maxOf keeps
    // the start index at 0 near the beginning. For example, index 5 opens at item 3 and index 1
    // opens at item 0.
    val listState =
        rememberLazyListState(maxOf(0, initialIndex - 2))
    val coroutineScope = rememberCoroutineScope()

    // This re-scrolls with the same rule each time the selection key changes, because the
    // remembered list state keeps its old position.
    LaunchedEffect(selectedDate) {
        coroutineScope.launch {
            listState.scrollToItem(maxOf(0, initialIndex - 2))
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // This gradient fills the narrow strip drawn over the right edge of the list; its center
        // and radius are given in pixels.
        val colorList = listOf(navy.copy(alpha = 0.8f), navy.copy(alpha = 0.1f), Color.LightGray)
        val brush = Brush.radialGradient(
            colors = colorList,
            center = Offset(120f, 90f),
            radius = 120f
        )
        // weight(1f) lets the list take all the width left after the calendar button.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1.0f),
            contentAlignment = Alignment.TopStart
        ) {
            LazyRow(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Each chip gets its price through formatPrice, so the chips follow changes to
                // calendarPrices.
                itemsIndexed(dates) { index, date ->
                    val isSelected = date == selectedDate
                    DateItem(
                        date = date,
                        isSelected = isSelected,
                        isShowPointIcon = calendarState.isShowPrice && !calendarState.isCash,
                        price = formatPrice(calendarState, date, calendarPrices),
                        prefix = if (calendarState.isShowPrice && calendarState.isCash) "¥" else null,
                        onClick = {
                            when {
                                // Taps on the current selection, or on dates before minDate, are
                                // ignored.
                                date == selectedDate -> return@DateItem
                                date.isBefore(calendarState.minDate) -> return@DateItem
                                // Dates after maxDate are not passed on. For round trips, a toast
                                // says the outbound date cannot be later than the return date; for
                                // other trips the tap is simply dropped.
                                date.isAfter(calendarState.maxDate) -> {
                                    if (calendarState.tripType.isAnyRoundTrip()) {
                                        coroutineScope.launch {
                                            Utils.showToast("去程日期不得晚于回程日期")
                                        }
                                    }
                                }

                                else -> {
                                    // The date is reported first, then the tapped chip is scrolled
                                    // to the third visible slot, matching the initial scroll rule.
                                    onDateClick(date)
                                    coroutineScope.launch {
                                        listState.scrollToItem(maxOf(0, index - 2))
                                    }
                                }
                            }
                        },
                    )
                }
            }
            // Drawn after the LazyRow so it sits on top of the list, aligned to its right edge.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .size(12.dp)
                    .background(brush)
                    .align(Alignment.CenterEnd)
            )
        }

        // A fixed calendar button on the right; clicking it calls onOpenCalendar.
        Column(
            modifier = Modifier
                .clickable { onOpenCalendar() }
                .fillMaxHeight()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.icon_calendar), contentDescription = "")
            Text(
                text = "日历",
                fontSize = 12.sp,
                color = navy
            )
        }

    }
}

/**
 * This is composable only so it can remember the lookup for each date and price map.
 */
@Composable
private fun formatPrice(
    state: CalendarState,
    calendarDate: LocalDate,
    calendarPrices: Map<String, DayInfo>
): String {
    // It returns an empty string when prices are hidden, and DateItem then shows a gray
    // placeholder.
    return if (state.isShowPrice.not()) {
        ""
    } else {
        val date = remember(calendarDate, calendarPrices) {
            // The price map is keyed by dates in compactDateFormat, so whoever builds the map must
            // use that same format.
            val formattedData = calendarDate.format(HnaDateTimeFormatter.compactDateFormat)
            calendarPrices[formattedData]
        }
        // 价格不存在时显示 --
        date?.price?.let {
            // Cash prices get the 起 suffix and point prices get a plus sign; for example, 500
            // becomes "500 起" or "500 +".
            if (state.isCash) {
                "$it 起"
            } else {
                "$it +"
            }
        } ?: "--"
    }

}

val ItemWidth = 64.dp

/**
 * ItemHeight is used for both the width and the height of a chip, which makes each chip a 56dp
 * square.
 */
private val ItemHeight = 56.dp

private val IconSize = 16.dp

/**
 * Draws one date chip with a relative day label, the month and day, and a price row. When
 * selected, the text turns red, the price turns bold and the background becomes lightSilver.
 */
@Composable
fun DateItem(
    modifier: Modifier = Modifier,
    date: LocalDate,
    isSelected: Boolean,
    isShowPointIcon: Boolean,
    price: String,
    prefix: String? = null,
    onClick: () -> Unit,
) {
    val circle = 8f
    // The ripple is paired with a remembered interaction source, and the clip comes before
    // clickable, so the press effect stays inside the rounded shape.
    val indication = ripple(true, color = lightSilver)
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(circle.dp))
            .clickable(interactionSource, indication, onClick = onClick)
            .background(
                color = if (isSelected) lightSilver else Color.LightGray,
                shape = RoundedCornerShape(circle.dp)
            )
            .size(ItemHeight)
            .fillMaxHeight()
            .padding(vertical = 6.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = date.formatRelativeDay(),
            modifier = Modifier.padding(0.dp),
            color = if (isSelected) {
                Color.Red
            } else {
                navy
            },
            fontSize = 10.sp
        )

        Text(
            text = date.format(HnaDateTimeFormatter.monthDayDashFormat),
            modifier = Modifier.padding(0.dp),
            color = if (isSelected) {
                Color.Red
            } else {
                navy
            },
            fontSize = 12.sp
        )

        Row(
            modifier = Modifier
                .padding(0.dp)
                .height(IconSize),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The point icon fades in and out when isShowPointIcon flips.
            AnimatedVisibility(visible = isShowPointIcon, enter = fadeIn(), exit = fadeOut()) {
                Image(
                    painter = painterResource(
                        id = if (isSelected) {
                            R.drawable.ic_point_price_selected
                        } else {
                            R.drawable.ic_point_price
                        }
                    ),
                    contentDescription = ""
                )
            }
            val textColor = if (isSelected) {
                Color.Red
            } else {
                navy
            }
            // The price shrinks to 10sp when it shares the row with the icon.
            val priceFontSize = if (isShowPointIcon) {
                10.sp
            } else {
                12.sp
            }
            val fontWeight = if (isSelected) {
                FontWeight.ExtraBold
            } else {
                FontWeight.ExtraLight
            }
            // A blank price, including the empty string from formatPrice, is replaced by -- and
            // drawn in light gray.
            val isShowPrice = price.isNotBlank()
            val formattedPrice = if (isShowPrice) price else "--"
            // The animation is keyed on both the text and its visibility, so a change to either
            // one animates the price.
            AnimatedContent(
                targetState = Pair(formattedPrice, isShowPrice),
                label = ""
            ) { (price, shouldShowPrice) ->
                val priceText = buildAnnotatedString {
                    // The prefix is added only when a real price is shown and the prefix is not
                    // blank, so -- never gets a yen sign.
                    prefix?.also {
                        if (shouldShowPrice && it.isNotBlank()) {
                            withStyle(style = SpanStyle(fontSize = 10.sp)) {
                                append(it)
                            }
                        }
                    }
                    withStyle(style = SpanStyle(fontSize = priceFontSize)) {
                        append(price)
                    }
                }

                Text(
                    text = priceText,
                    color = if (shouldShowPrice) textColor else Color.LightGray,
                    fontSize = priceFontSize,
                    fontWeight = fontWeight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

@Preview
@Composable
private fun FlightHorizontalCalendarPreview() {
    // This preview passes no state, so it renders CalendarState.DEFAULT with an empty price map.
    FlightHorizontalCalendar(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .background(porcelain),
    )
}

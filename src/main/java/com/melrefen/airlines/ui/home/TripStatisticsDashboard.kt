/*
 * Renders a row of three equal-width trip statistics (flight count, total flight time and total
 * distance) from an optional UserFlightInfo. The dashboard reads fltCount, fltTime and
 * fltDistance. It turns each into an annotated string with a bold 17sp number and a normal 12sp
 * unit, then passes it with an icon and a label to TripStatisticsItem. That item stacks icon,
 * value and label in a centred column. A null state, or a missing field, shows as zero.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import kotlin.time.Duration.Companion.seconds
import wendu.dsbridge.R

/**
 * 行程统计仪表盘
 */
@Composable
fun TripStatisticsDashboard(
    modifier: Modifier = Modifier,
    state: UserFlightInfo? = null
) {
    // The three items sit in this Row's scope so they can use weight(1f), which splits the full
    // width into equal thirds whatever the text lengths.
    Row(
        modifier = modifier
            .fillMaxWidth()
    ) {
        // 累计时长以秒给出，拆成小时和余下的分钟
        val totalDuration = (state?.fltTime?.toLongOrNull() ?: 0L).seconds
        // Only whole hours are kept, for example fltTime "5430" becomes 5430 seconds, which is 1
        // whole hour. A null, empty or non-integer string such as "5430.5" fails toLongOrNull and
        // gives 0.
        val hours = totalDuration.inWholeHours
        // Subtracting the hours as minutes leaves the remainder, so 5430 seconds gives 90 whole
        // minutes minus 60, which is 30, shown as "1h 30min". Leftover seconds below a minute are
        // dropped.
        val minutes = (totalDuration.inWholeMinutes - hours * 60)

        // 累计次数
        TripStatisticsItem(
            iconId = R.drawable.ic_flight_info_plane,
            title = "累计次数",
            content = buildAnnotatedString {
                // A span style overrides the Text's own colour, size and weight for its range.
                // Every character of each value lies inside a span, so these settings decide how
                // the value looks.
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // fltCount is shown exactly as the string supplied, with no parsing, and falls
                    // back to "0" only when the state or the field is null.
                    append(state?.fltCount ?: "0")
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("次")
                }
            },
            modifier = Modifier
                .weight(1f)
        )
        // 累计时长
        TripStatisticsItem(
            iconId = R.drawable.ic_flight_info_time,
            title = "累计时长",
            content = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(hours.toString())
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    // The trailing space keeps the hours unit apart from the minutes number that
                    // follows.
                    append("h ")
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(minutes.toString())
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("min")
                }
            },
            modifier = Modifier
                .weight(1f)
        )
        // 累计里程
        TripStatisticsItem(
            iconId = R.drawable.ic_flight_info_location,
            title = "累计里程",
            content = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    // The distance string is shown as given with "km" appended. No conversion or
                    // formatting is applied, and it falls back to "0" when null.
                    append(state?.fltDistance ?: "0")
                }
                withStyle(
                    SpanStyle(
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("km")
                }
            },
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * 预览
 */
@Preview(showBackground = true)
@Composable
private fun TripStatisticsDashboardPreview() {
    // The preview passes no state, so it shows the fallback output "0次", "0h 0min" and "0km"
    // inside the app theme.
    HNATheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
        ) {
            TripStatisticsDashboard()
        }
    }
}

/*
 *  行程统计项组件 - 图标和内容垂直排列，居中显示，不带背景
 */
@Composable
private fun TripStatisticsItem(
    iconId: Int,
    title: String,
    content: AnnotatedString,
    modifier: Modifier = Modifier
) {
    // The caller's modifier, which carries the row weight, is applied to this column. The icon has
    // a null contentDescription, so accessibility services skip it and rely on the value and label
    // texts. The label uses the theme's onSecondary colour at 12sp below the value.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 图标
        Image(
            painter = painterResource(id = iconId),
            contentDescription = null,
            modifier = Modifier.size(44.dp)
        )

        // 内容
        Text(
            text = content,
            color = HNAColors.valueTextColor,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium
        )

        // 标签
        Text(
            text = title,
            color = MaterialTheme.colors.onSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

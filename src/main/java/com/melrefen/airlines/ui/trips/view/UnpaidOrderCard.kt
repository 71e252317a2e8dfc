/*
 * Renders a trip-list card that prompts payment of one pending order, using Jetpack Compose
 * Material. UnpaidOrderCard takes a nullable PayNotice and draws nothing when it is null.
 * Otherwise it layers a gradient banner behind a white content row that holds the route, a
 * countdown and a button. Whether the notice's remainTime string is null or empty decides the
 * countdown text, the icon and text colors, and the button's colors and label. Clicks leave
 * through two callbacks: the card passes out the pending order's ticket order, and the button
 * passes nothing. UnpaidOrderPreview1 supplies sample data for the IDE preview.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.api.model.order.CountDown
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.pay.dstName
import com.melrefen.airlines.model.pay.orgName
import com.melrefen.airlines.ui.compose.theme.HNAColors

import com.zalnolia.melrefen.R

import java.math.BigDecimal

import wendu.dsbridge.R as DsR

/**
 * The caller owns all click handling. onCardClick receives notice.pendingOrder.order, and
 * onPayClick is wired straight to the button with no check on the countdown state.
 */
@Composable
fun UnpaidOrderCard(
    modifier: Modifier = Modifier,
    notice: PayNotice?,
    onPayClick: () -> Unit,
    onCardClick: (QueryTBPayInfo.TicketOrder) -> Unit
) {
    // A null notice emits no composable at all, so the card takes up no space. The lambda
    // parameter shadows the nullable argument, so every later use of notice is the non-null value.
    notice?.let { notice ->
        Card(
            modifier = modifier
                .fillMaxWidth()
                .clickable { onCardClick(notice.pendingOrder.order) }
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(12.dp),
            elevation = 0.dp
        ) {
            // The children stack on top of each other. The 44 dp banner is drawn first, and the
            // white row, pushed down 32 dp, covers its lower 44 − 32 = 12 dp. That overlap matches
            // the row's 12 dp corner radius, so the banner shows around the rounded top corners.
            Box {
                // The gradient runs left to right through three colors, and the 7 dp vertical
                // padding keeps the banner text in the part the white row does not cover.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(
                            brush = Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFB03A),
                                    Color(0xFFFF742E),
                                    Color(0xFFFF5A5A)
                                )
                            )
                        )
                        .padding(vertical = 7.dp)
                ) {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.trip_fragment_unpaid_tip),
                        textAlign = TextAlign.Center,
                        color = Color.White,
                        fontSize = 12.sp
                    )
                }
                // This top padding sets the overlap with the banner above. Changing it or the
                // banner height shifts how much gradient stays visible.
                Box(modifier = Modifier.padding(top = 32.dp)) {
                    // SpaceBetween pushes the text column to the start and the button to the end,
                    // and both are centered vertically.
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                color = Color.White,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 16.dp, vertical = 12.dp)
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Text(
                                text = stringResource(R.string.trip_fragment_unpaid_tip_2),
                                fontSize = 14.sp,
                                color = HNAColors.halo,
                                fontWeight = FontWeight.Bold
                            )
                            // Lays out orgName() text, an arrow icon, dstName() text and then the
                            // countdown on a single line, so long names compete for width with the
                            // countdown.
                            Row(
                                modifier = Modifier.padding(top = 4.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = notice.pendingOrder.orgName(),
                                    color = HNAColors.seashell,
                                    fontSize = 12.sp
                                )
                                Icon(
                                    painter = painterResource(DsR.drawable.ic_trip_go),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .padding(horizontal = 4.dp)
                                        .size(16.dp),
                                    tint = Color(0xFF666666)
                                )
                                Text(
                                    text = notice.pendingOrder.dstName(),
                                    color = HNAColors.seashell,
                                    fontSize = 12.sp
                                )
                                // Shows "0" when remainTime is null or empty. Otherwise the string
                                // is shown unchanged, for example "29:48".
                                val time = notice.remainTime.takeIf { !it.isNullOrEmpty() } ?: "0"
                                Row(
                                    modifier = Modifier.padding(start = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    // The icon tint and the text color below use the same
                                    // null-or-empty test: seashell when there is no time,
                                    // otherwise frost for the icon and ember for the text.
                                    Icon(
                                        painter = painterResource(DsR.drawable.ic_trip_countdown),
                                        contentDescription = null,
                                        modifier = Modifier.size(12.dp),
                                        tint = if (notice.remainTime.isNullOrEmpty()) HNAColors.seashell else HNAColors.frost
                                    )
                                    Text(
                                        text = time,
                                        modifier = Modifier.padding(start = 4.dp),
                                        color = if (notice.remainTime.isNullOrEmpty()) HNAColors.seashell else HNAColors.ember,
                                        fontSize = 12.sp
                                    )
                                }
                            }
                        }
                        // The button is always enabled and always calls onPayClick. Only its
                        // colors change: dawn with stoneBlue content when remainTime is null or
                        // empty, otherwise lightSilver with white content.
                        Button(
                            modifier = Modifier.wrapContentSize(),
                            shape = RoundedCornerShape(23.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = if (notice.remainTime.isNullOrEmpty()) HNAColors.dawn else HNAColors.lightSilver,
                                contentColor = if (notice.remainTime.isNullOrEmpty()) HNAColors.stoneBlue else Color.White,
                            ),
                            onClick = onPayClick
                        ) {
                            // The label follows the same test. The wechat_pay__user_cancel__text
                            // resource is used when remainTime is null or empty, and
                            // flight__index__upgradeStatus_0 otherwise.
                            Text(
                                text = if (notice.remainTime.isNullOrEmpty()) stringResource(R.string.wechat_pay__user_cancel__text) else stringResource(
                                    R.string.flight__index__upgradeStatus_0
                                ),
                                fontSize = 14.sp
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview entry point with no parameters. Both callbacks are empty, so nothing responds to clicks
 * in the preview.
 */
@Composable
@Preview
fun UnpaidOrderPreview1() {
    UnpaidOrderCard(
        notice = PayNotice(
            pendingOrder = QueryTBPayInfo().apply {
                apiSource = ApiSource.OJ
                order = TicketOrder().apply {
                    orderNo = "TEST123456789"
                    orderState = "1"
                    bookingTime = "2024-01-15 10:30:00"
                    orderPrice = BigDecimal("1280.00")
                    tripType = "1"
                    free = false
                    isIntegralChange = false
                    // A single FlightInfoDto in goTrip provides the airport values the route text
                    // can draw on.
                    goTrip = TripItem().apply {
                        lc = false
                        flightInfos = listOf(FlightInfoDto().apply {
                            flightNo = "HU7067"
                            orgDate = "2024-01-20"
                            orgAirport = "海口"
                            dstAirport = "深圳"
                        })
                    }
                    // CountDown is built from three positional arguments whose meaning the card
                    // never reads. The card takes its countdown only from remainTime.
                    countDown = CountDown("1", 1500, 1800)
                }
            },
            remainTime = "29:48"
        ),
        onPayClick = {},
        onCardClick = {}
    )

}

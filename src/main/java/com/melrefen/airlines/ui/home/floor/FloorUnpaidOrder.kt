/*
 * Renders a pending-payment prompt as one row, with a text column on the left and a pay button
 * pushed to the right. The column stacks a bold tip over the order's route, a short divider, a
 * countdown icon and the remaining time. The button hands the notice to PayOrderManager, then logs
 * a tracking event.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.model.pay.PayNotice
import com.melrefen.airlines.model.pay.dstName
import com.melrefen.airlines.model.pay.orgName
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.compose.HNAButton
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.HNATheme
import com.melrefen.airlines.ui.order.PayOrderManager

@Composable
fun FloorUnpaidOrder(modifier: Modifier = Modifier, notice: PayNotice) {
    // Read during composition so the onClick lambda, which is not composable, still has a Context
    // to route with.
    val context = LocalContext.current
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(id = com.zalnolia.melrefen.R.string.trip_fragment_unpaid_tip_2),
                color = MaterialTheme.colors.primary,
                fontWeight = FontWeight.Bold
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // City names come from the orgName and dstName extensions on pendingOrder. The
                // arrow between them has a null content description, so accessibility services
                // skip it.
                Text(
                    text = notice.pendingOrder.orgName(),
                    style = MaterialTheme.typography.body1
                )
                Image(
                    painter = painterResource(id = wendu.dsbridge.R.drawable.ic_arrow_city_to),
                    contentDescription = null,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
                Text(
                    text = notice.pendingOrder.dstName(),
                    style = MaterialTheme.typography.body1
                )
                // With a width of 1 dp and a height of 12 dp, this Divider draws a short vertical
                // bar rather than a full-width rule. The 8 dp padding on each side separates the
                // route from the countdown.
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .width(1.dp)
                        .height(12.dp)
                        .background(HNAColors.lightSlate)
                )
                Image(
                    painter = painterResource(id = wendu.dsbridge.R.drawable.ic_countdown),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                // A null remainTime shows as empty text next to the countdown icon.
                Text(
                    text = notice.remainTime ?: "",
                    color = MaterialTheme.colors.secondary,
                    style = MaterialTheme.typography.body1
                )
            }
        }
        // The weight takes all the width that the column and button leave, which pushes the button
        // to the row's end.
        Spacer(modifier = Modifier.weight(1f))
        // Routing is requested before tracking runs, and both calls get the same notice.
        HNAButton(
            onClick = {
                PayOrderManager.routePayNotice(context, "home", notice, "bookIndex")
                TrackerUtils.trackPendingOrderPayment(notice, "200121")
            },
            content = { Text(text = stringResource(id = com.zalnolia.melrefen.R.string.trip_fragment_unpaid_go_pay)) },
            contentPadding = PaddingValues(horizontal = 19.dp, vertical = 10.dp)
        )
    }
}


@Preview(showBackground = true, backgroundColor = 0xffffff)
@Composable
private fun FloorUnpaidOrderPreview() {
    HNATheme {
        // HNATheme is applied so MaterialTheme colours and typography resolve. The notice uses a
        // default QueryTBPayInfo and a fixed time.
        FloorUnpaidOrder(
            notice = PayNotice(pendingOrder = QueryTBPayInfo(),
            remainTime = "10:45")
        )
    }
}

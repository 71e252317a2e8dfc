/*
 * Renders a tappable recommended-flight card from a SuggestFlight. A notched card shows the
 * reformatted departure date and flight number on a gradient strip at the top, and departure and
 * arrival times and cities around an airplane icon at the bottom. Below the card, a rounded price
 * badge is shifted upward so it overlaps the card's lower edge. Tapping anywhere in the column,
 * badge included, hands the same item back through onCardClick. A preview builds a sample flight
 * to render the card.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.repo.response.SuggestFlightResponse.SuggestFlight
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.compose.theme.gradientColorPair5
import com.zalnolia.hnairlib.util.DateUtil

import unnamed.NotchedCard

import wendu.dsbridge.R

@Composable
fun TripRecommendItemView(
    modifier: Modifier = Modifier,
    item: SuggestFlight,
    onCardClick: (SuggestFlight) -> Unit
) {
    // The clickable modifier is on the outer column, so the card and the badge form one tap
    // target, and the callback receives the exact item this card was composed with.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onCardClick(item) }
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Both padding values are zero so each section supplies its own 12dp insets and the top
        // gradient reaches the card edges. item.depTime and item.dstTime are force-unwrapped
        // below, so a null in either throws when the bottom content composes.
        NotchedCard(
            modifier = Modifier.fillMaxWidth(),
            background = HNAColors.cardBackground,
            cornerRadius = 12.dp,
            topPaddingValues = PaddingValues(0.dp),
            bottomPaddingValues = PaddingValues(0.dp),
            topContent = {
                DateFlightInfoView(
                    modifier = Modifier.background(
                        brush = Brush.horizontalGradient(gradientColorPair5)
                    ),
                    date = item.depDate,
                    flightNumber = item.flightNo
                )
            },
            bottomContent = {
                TimeCityInfoView(
                    departureTime = item.depTime!!,
                    fromCity = item.orgName,
                    arrivalTime = item.dstTime!!,
                    toCity = item.dstName
                )
            }
        )
        // The outer 4dp padding insets the pill before it is drawn, and the inner padding spaces
        // the text inside it. The -20dp offset only moves drawing, not layout, so the column still
        // reserves the badge's full height while the pill visually rides up over the card's bottom
        // edge.
        Box(
            modifier = Modifier
                .padding(4.dp)
                .offset(y = (-20).dp)
                .background(
                    color = Color(0xFFE33B35),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 10.dp, vertical = 4.dp)
        ) {
            // PriceUtil.formatYuanPrice turns the price string into display text, then a space and
            // 起 are appended; the preview feeds it the string 1120.
            Text(
                text = "${PriceUtil.formatYuanPrice(item.price)} 起",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

@Composable
private fun TimeCityInfoView(
    departureTime: String,
    fromCity: String,
    arrivalTime: String,
    toCity: String,
) {
    // SpaceBetween pins the departure column to the left edge and the arrival column to the right,
    // leaving the icon between them. The bottom padding is 22dp rather than the 12dp used on the
    // other sides.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 22.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = departureTime,
                color = HNAColors.seashell,
                fontSize = 12.sp
            )
            Text(
                text = fromCity,
                color = HNAColors.halo,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // A null contentDescription marks the icon as decorative for accessibility services, and
        // the tint replaces the drawable's own colors with a single one.
        Icon(
            painter = painterResource(id = R.drawable.ic_balck_airplane),
            contentDescription = null,
            tint = Color(0xFF333333)
        )
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = arrivalTime,
                color = HNAColors.seashell,
                fontSize = 12.sp
            )
            Text(
                text = toCity,
                color = HNAColors.halo,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun DateFlightInfoView(
    modifier: Modifier,
    date: String,
    flightNumber: String
) {
    // The date is parsed with the yyyy-MM-dd pattern and rewritten as yyyy.MM.dd, so the same
    // year, month and day digits come out separated by periods instead of hyphens.
    val formatDate = DateUtil.reformatDate(
        date,
        "yyyy-MM-dd",
        "yyyy.MM.dd",
    )
    // The caller's modifier comes first in the chain, so its gradient background is drawn across
    // the full width, including the 12dp padding added after it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = formatDate,
            color = HNAColors.seashell,
            fontSize = 12.sp
        )
        Text(
            text = flightNumber,
            color = HNAColors.seashell,
            fontSize = 12.sp,
        )
    }
}

@Preview(showBackground = true)
@Composable
fun TripRecommendItemViewPreview() {
    // The sample sets every field the card reads, including both times that the bottom section
    // force-unwraps; leaving either unset would make the preview throw.
    val flight = SuggestFlight().apply {
        this.depDate = "2024-12-10"
        this.flightNo = "HU9527"
        this.depTime = "13:30"
        this.orgName = "成都"
        this.dstTime = "17:30"
        this.dstName = "海口"
        this.price = "1120"
    }
    TripRecommendItemView(
        item = flight,
        onCardClick = {}
    )
}

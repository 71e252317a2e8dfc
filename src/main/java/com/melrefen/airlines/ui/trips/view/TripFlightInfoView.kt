/*
 * Composables that show a user's flight statistics with a tappable history entry beneath them.
 * TripFlightInfoView draws nothing while its state is null. Otherwise it hands the state to
 * TripStatisticsDashboard as NotchedCard's top content and a HistoryButton as its bottom content,
 * passing the caller's click callback through unchanged. HistoryButton stacks a cropped background
 * image under a centred row holding a label and an arrow.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.data.model.trips.UserFlightInfo
import com.melrefen.airlines.ui.compose.theme.HNAColors
import com.melrefen.airlines.ui.home.TripStatisticsDashboard
import unnamed.NotchedCard
import wendu.dsbridge.R

@Composable
fun HistoryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable is applied to the whole Box, so a tap on the background image counts as well as a
    // tap on the label or arrow. The width always fills the parent, while the height depends on
    // the caller's modifier and the content.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // The image is decorative, so its null content description leaves it out of accessibility.
        // Crop scales it to cover the box and clips whatever overflows.
        Image(
            painter = painterResource(id = R.drawable.bg_trips_flight_info_history),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // The row is centred in the Box, and its 10dp top padding pushes the label and arrow
        // slightly below the exact centre.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .align(Alignment.Center)
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label text is taken from a different R class than the drawables in this file.
            Text(
                text = stringResource(id = com.zalnolia.melrefen.R.string.trips_index_go_history_trips),
                style = TextStyle(
                    color = HNAColors.halo,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
            // Puts a fixed 5dp gap between the label and the arrow.
            Spacer(modifier = Modifier.width(5.dp))
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right_grey),
                contentDescription = "history_icon",
                modifier = Modifier.wrapContentHeight().wrapContentWidth()
            )
        }
    }
}

@Preview
@Composable
fun HistoryButtonPreView() {
    // A no-op click handler is enough for rendering in the preview.
    HistoryButton(onClick = {})
}

@Composable
fun TripFlightInfoView(
    flightInfoState: UserFlightInfo? = null,
    modifier: Modifier = Modifier,
    onHistoryClick: () -> Unit
) {
    // With a null state no card is emitted at all, rather than an empty one.
    flightInfoState?.let { flightInfo ->
        NotchedCard(
            modifier = modifier.fillMaxWidth(),
            verticalNotchRadius = 0.dp,
            horizontalNotchRadius = 12.dp,
            background = MaterialTheme.colors.surface,
            topContent = {
                TripStatisticsDashboard(
                    modifier = Modifier.padding(12.dp),
                    state = flightInfo,
                )
            },
            topPaddingValues = PaddingValues(0.dp),
            bottomContent = {
                HistoryButton(onClick = onHistoryClick)
            },
            bottomPaddingValues = PaddingValues(0.dp),
        )
    }
}

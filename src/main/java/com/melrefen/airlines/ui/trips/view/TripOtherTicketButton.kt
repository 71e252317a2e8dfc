/*
 * Draws a pill-shaped text button for trips: the title sits inside a filled, bordered capsule, and
 * a tap anywhere on it calls the given callback. The colours come from package-level values.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TripOtherTicketButton(title: String, onClick: () -> Unit) {
    // The corner radius is clamped to half the smaller side, so 32 dp gives fully round ends
    // whenever the pill is under 64 dp tall.
    val shape = RoundedCornerShape(32.dp)
    Box(contentAlignment = Alignment.Center) {
        Text(
            title,
            Modifier
                .background(backgroundColor, shape)
                .border(1.dp, borderColor, shape)
                .clickable(onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 6.dp),
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * These are top-level, so they are visible across this package; the border and the text share the
 * same colour.
 */
val backgroundColor = Color(0xFFFDF3F3)
val borderColor = Color(0xFFE33B35)
val textColor = Color(0xFFE33B35)

@Preview
@Composable
fun TripOtherTicketButtonPreview(
) {
    // The preview uses an empty click handler, so tapping it does nothing.
    TripOtherTicketButton(
        title = "办理其他客票",
        onClick = {},
    )
}

/*
 * Renders the date row of a trip search form, with a departure label and, when isAnyRoundTrip
 * holds for the trip type, a return label, each forwarding taps to a caller callback. The
 * composable keeps no state beyond the remembered interaction sources, so dates and trip type come
 * from the caller on every recomposition. Top-level brush and shapes are defined alongside for
 * reuse.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.zalnolia.melrefen.R

// Shows the departure date and, for round trips, the return date; a missing date shows a placeholder.
@Composable
fun DateSelector(
    departDate: String?,
    returnDate: String?,
    tripType: TripType = TripType.ONE_WAY,
    modifier: Modifier = Modifier,
    onClickDepartDate: () -> Unit = {},
    onClickReturnDate: () -> Unit = {},
) {
    // Both labels take weight 1f, so a one-way trip gives the departure label the full row width
    // and a round trip splits it evenly.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only null shows the placeholder, but blank also picks the secondary colour, so a blank
        // date draws as blank text in that colour.
        Text(
            text = departDate ?: stringResource(id = R.string.main_depart_date),
            modifier = Modifier
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onClickDepartDate() })
                .weight(1f),
            color = if (departDate.isNullOrBlank()) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )

        if (tripType.isAnyRoundTrip()) {
            // The 24dp gap appears only when a second label follows it.
            Spacer(Modifier.width(24.dp))
        }
        if (tripType.isAnyRoundTrip()) {
            Text(
                text = returnDate ?: stringResource(id = R.string.main_back_date),
                modifier = Modifier
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = { onClickReturnDate() })
                    .weight(1f),
                color = if (returnDate.isNullOrBlank()) MaterialTheme.colors.secondary else MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}



/**
 * Draws a left-to-right blend across the two listed colours.
 */
val gradientBrush = Brush.horizontalGradient(
    listOf(
        Color(0xFF00BFFF),
        Color(0xFF0C5DA7),
    )
)

val panelShape = RoundedCornerShape(8.dp)

/**
 * The 50dp radius fully rounds the ends of any element up to 100dp tall.
 */
val pillShape = RoundedCornerShape(50.dp)

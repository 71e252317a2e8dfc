/*
 * Shared shapes and a gradient brush, a TripType-to-TabType mapping, and two small stateless
 * home-screen controls: a cash/mile toggle and an image-based round checkbox. Neither control
 * keeps its own selection. The caller passes the current SearchType or checked flag, gets the
 * requested new value through a callback, and must recompose with that value for the display to
 * change. Colours and images come from MaterialTheme and from the composition locals for time
 * period and flight-search background theme.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.model.isAnyRoundTrip
import com.melrefen.airlines.data.model.isOneWay
import com.melrefen.airlines.ui.compose.theme.isDay
import com.melrefen.airlines.ui.compose.theme.isNight
import com.melrefen.airlines.ui.compose.theme.LocalFlightSearchBackgroundTheme
import com.melrefen.airlines.ui.compose.theme.LocalTimePeriod
import com.melrefen.airlines.ui.flight.search.SearchType

val cardShape: RoundedCornerShape = RoundedCornerShape(12.dp)

val buttonShape: RoundedCornerShape = RoundedCornerShape(8.dp)

val backgroundBrush: Brush = Brush.verticalGradient(listOf(Color.White, Color.Transparent))

val cardShape2: RoundedCornerShape = RoundedCornerShape(20.dp)

val buttonShape2: RoundedCornerShape = RoundedCornerShape(20.dp)

/**
 * Branch order sets precedence: a type for which isOneWay() is true maps to ONE_WAY even if
 * isAnyRoundTrip() is also true. Any type matching neither check falls through to MULTI.
 */
fun mapTripType(type: TripType): TabType = when {
    type.isOneWay() -> TabType.ONE_WAY
    type.isAnyRoundTrip() -> TabType.ROUND
    else -> TabType.MULTI
}

/**
 * Two-option pill toggle. Tapping an option reports that SearchType through onSearchTypeChanged,
 * even when it is already selected. Only the caller's new searchType moves the highlight.
 */
@Composable
fun BookTypeSelector(
    searchType: SearchType,
    modifier: Modifier = Modifier,
    onSearchTypeChanged: (SearchType) -> Unit = {}
) {
    // The outer Box takes its size from the Row. The background layer uses matchParentSize, so it
    // fills that size without changing how the Row is measured.
    Box(modifier = modifier) {
        // Background layer: a translucent white fill clipped to the rounded card shape. The border
        // is visible only in the day period and transparent otherwise.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clip(cardShape2)
                .border(
                    width = 1.dp,
                    color = if (LocalTimePeriod.current.isDay) Color(0xFFD0E7F9) else Color.Transparent,
                    shape = cardShape2
                )
                .background(Color(0x40FFFFFF))
        )
        Row(
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val selectedBgColor = MaterialTheme.colors.primary
            val selectedTextColor = MaterialTheme.colors.secondary
            val unselectedTextColor = MaterialTheme.colors.onSurface
            // At night the selected pill has no visible outline. In other periods its outline uses
            // the selected text colour.
            val selectedBorderColor =
                if (LocalTimePeriod.current.isNight) Color.Transparent else selectedTextColor
            // Built once and attached through then() only to the option that equals searchType. If
            // searchType is neither CASH nor MILE, both options stay plain.
            val selectedBgModifier = Modifier
                .clip(buttonShape2)
                .border(
                    width = 1.dp,
                    color = selectedBorderColor,
                    shape = buttonShape2
                )
                .background(selectedBgColor)
            // indication = null removes the click ripple. Remembering the interaction source keeps
            // one instance per option across recompositions.
            Text(
                modifier = Modifier
                    .clip(cardShape2)
                    .then(if (searchType == SearchType.CASH) selectedBgModifier else Modifier)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            onSearchTypeChanged(SearchType.CASH)
                        }
                    )
                    .size(40.dp)
                    .padding(vertical = 8.dp),
                text = "现金",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = if (searchType == SearchType.CASH) selectedTextColor else unselectedTextColor,
                textAlign = TextAlign.Center
            )
            // Mirrors the cash option for SearchType.MILE, using the same size, padding and colour
            // rules.
            Text(
                modifier = Modifier
                    .then(if (searchType == SearchType.MILE) selectedBgModifier else Modifier)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() },
                        onClick = {
                            onSearchTypeChanged(SearchType.MILE)
                        }
                    )
                    .size(40.dp)
                    .padding(vertical = 8.dp),
                text = "积分",
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = if (searchType == SearchType.MILE) selectedTextColor else unselectedTextColor,
                textAlign = TextAlign.Center
            )

        }
    }

}

/**
 * Stateless round checkbox drawn with theme images. With a null onCheckedChange the image still
 * takes clicks, but a click does nothing.
 */
@Composable
fun CircleCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier
) {
    val themeData = LocalFlightSearchBackgroundTheme.current
    // The checked and unchecked drawables come from the current flight-search background theme, so
    // the checkbox's look follows whichever theme is provided.
    val painter = painterResource(
        id = if (checked) {
            themeData.checkBoxCheckedId
        } else themeData.checkBoxUnCheckedId
    )
    Image(
        modifier = modifier
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() }) {
                // Reports the inverted state: checked = true sends false. The image only changes
                // after the caller passes the new value back in.
                onCheckedChange?.invoke(!checked)
            },
        painter = painter,
        contentDescription = null
    )
}

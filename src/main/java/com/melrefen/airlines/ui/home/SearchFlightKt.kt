/*
 * Defines shared corner shapes, a gradient brush, a helper that writes a tab choice into Compose
 * state, and a composable that stacks two images as a full-width, top-centred background. Nothing
 * here holds state of its own; callers pass in the MutableState to change.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.R

// Rounded only on the start side (top-start and bottom-start).
val LeftRoundedShape = RoundedCornerShape(topStart = 22.dp, bottomStart = 22.dp)

/**
 * Zero radius gives square corners on all four sides.
 */
val NoRoundedShape = RoundedCornerShape(0.dp)

// Rounded only on the end side (top-end and bottom-end).
val RightRoundedShape = RoundedCornerShape(topEnd = 22.dp, bottomEnd = 22.dp)

val FullRoundedShape = RoundedCornerShape(22.dp)

/**
 * Colours are ARGB, so this fades from a translucent red (alpha 0x29) at the top to fully
 * transparent (alpha 0) at the bottom.
 */
val BackgroundGradientBrush = Brush.verticalGradient(
    listOf(Color(0x29E33B35), Color(0x00F8F8F8))
)

val RoundedCardShape = RoundedCornerShape(16.dp)

val RoundedPanelShape = RoundedCornerShape(16.dp)

/**
 * Writing the value makes any composable that reads this state recompose.
 */
fun setSelectedTab(state: MutableState<TabType>, type: TabType) {
    state.value = type
}

@Composable
fun SearchFlightBackground() {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopCenter
    ) {
        // Drawn first, so the next image paints on top of it.
        Image(
            painter = painterResource(com.melrefen.airlines.design.R.drawable.background),
            contentDescription = null
        )
        // The padding insets this image 16dp on each side and 4dp top and bottom, so the first
        // image stays visible around its edges where it is larger.
        Image(
            painter = painterResource(R.drawable.bg_search_ticket),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )
    }
}

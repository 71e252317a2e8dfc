package com.melrefen.airlines.ui.flight.result

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.ThemeColors

// Full-width 28dp date bar shown inside an animated visibility block of the flight list.
val flightLocalDateContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    FlightLocalDateUI(
        Modifier
            .fillMaxWidth()
            .height(28.dp)
            .background(ThemeColors.dateBackground)
    )
}

/*
 * Fades the flight detail in and out as the view model's visibility flow emits, treating it as
 * hidden until the first value arrives.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState

@Composable
fun FlightDetail(viewModel: FlightDetailViewModel) {
    AnimatedVisibility(
        visible = viewModel.visibleFlow().collectAsState(initial = false).unwrap,
        enter = fadeIn(),
        exit = fadeOut()
    ) {

    }
}

/**
 * Reads the state's current value, so reading it during composition subscribes to changes.
 */
inline val State<Boolean>.unwrap: Boolean
    get() = value

/*
 * Shows a full-size loading indicator that fades in and out as the view model's visibility flow
 * changes. collectAsState starts at false, so nothing shows until the flow emits true.
 */
package com.melrefen.airlines.ui.flight.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.melrefen.airlines.ui.compose.Loading

@Composable
fun FlightDetail(viewModel: FlightDetailViewModel) {
    AnimatedVisibility(
        visible = viewModel.visibleFlow().collectAsState(initial = false).unwrap,
        enter = fadeIn(),
        exit = fadeOut(),
        content = loadingContent,
    )
}

/**
 * Reads the current state value, so the composable recomposes when the value changes.
 */
inline val State<Boolean>.unwrap: Boolean
    get() = value

val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Loading(Modifier.fillMaxSize(), "更新数据中...")
}

/*
 * Exposes the shared theme's time-of-day flow as a StateFlow inside a state object that Compose
 * keeps across recompositions, so the UI can read the current period.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.melrefen.airlines.ui.compose.theme.TimePeriod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@Stable
class AppState(
    scope: CoroutineScope,
    theme: AppTheme,
) {
    /**
     * Upstream collection stops five seconds after the last subscriber leaves, so short gaps
     * between subscribers don't restart it; Day is only shown before the first upstream value
     * arrives.
     */
    val state: StateFlow<TimePeriod> = theme.timePeriodFlow
        .stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = TimePeriod.Day,
        )
}

@Composable
fun rememberAppState(
    theme: AppTheme = AppTheme,
    scope: CoroutineScope = rememberCoroutineScope(),
): AppState {
    // Keyed on scope and theme, so a new AppState is built only when either one changes.
    return remember(scope, theme) {
        AppState(scope, theme)
    }
}

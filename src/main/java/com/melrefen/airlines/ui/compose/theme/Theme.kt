/*
 * Picks the Material colors and background theme from the current time period. HNATheme collects
 * the app state into that period and provides it to everything beneath it. FlightSearchTheme reads
 * the period to choose a palette and one of three background themes. It only follows the live
 * period when placed inside an HNATheme.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.melrefen.airlines.ui.home.rememberAppState

/**
 * 航班搜索的一套样式主题
 *
 * 着色与背景主题随当前时段变化
 */
@Composable
fun FlightSearchTheme(content: @Composable () -> Unit) {
    // Day and Dusk share the light palette and only Night switches to dark, so colors have two
    // variants while backgrounds have three.
    val colors = when (LocalTimePeriod.current) {
        TimePeriod.Day -> lightColorsAlt
        TimePeriod.Dusk -> lightColorsAlt
        TimePeriod.Night -> darkColors
    }
    val theme = when (LocalTimePeriod.current) {
        TimePeriod.Day -> dayBackgroundTheme
        TimePeriod.Dusk -> duskBackgroundTheme
        TimePeriod.Night -> nightBackgroundTheme
    }
    // The background theme is provided outside MaterialTheme so that content can read it next to
    // the chosen colors.
    CompositionLocalProvider(
        LocalFlightSearchBackgroundTheme provides theme,
    ) {
        MaterialTheme(
            colors = colors,
            typography = appTypography(),
            content = content,
        )
    }
}

/**
 * 应用主题，并向下提供当前时段
 */
@Composable
fun HNATheme(content: @Composable () -> Unit) {
    // Collection runs only while the lifecycle is at least STARTED, and each new value recomposes
    // this and provides the updated period.
    val timePeriod by
    rememberAppState().state.collectAsStateWithLifecycle()
    CompositionLocalProvider(LocalTimePeriod provides timePeriod) {
        // HNATheme always uses the light colors, whatever the period.
        MaterialTheme(
            colors = lightColors,
            typography = appTypography(),
            content = content,
        )
    }
}

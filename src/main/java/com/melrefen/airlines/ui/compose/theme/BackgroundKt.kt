/*
 * Defines three preset background themes, one per time of day, and the composition locals that
 * carry the active theme and time period down the UI tree. The day and dusk presets differ only in
 * their window drawable. The night preset switches to the dark checkbox icons and the night trip
 * background, and adds a white tint.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import wendu.dsbridge.R

val dayBackgroundTheme = FlightSearchBackgroundTheme(
    windowResId = R.drawable.home_window_day,
    checkBoxCheckedId = R.drawable.ic_check_box_checked_circle_light,
    checkBoxUnCheckedId = R.drawable.ic_check_box_unchecked_circle_light,
    homeTripBackgroundId = R.drawable.bg_trip_day,
)

val duskBackgroundTheme = FlightSearchBackgroundTheme(
    windowResId = R.drawable.home_window_dusk,
    checkBoxCheckedId = R.drawable.ic_check_box_checked_circle_light,
    checkBoxUnCheckedId = R.drawable.ic_check_box_unchecked_circle_light,
    homeTripBackgroundId = R.drawable.bg_trip_day,
)

val nightBackgroundTheme = FlightSearchBackgroundTheme(
    windowResId = R.drawable.home_window_night,
    checkBoxCheckedId = R.drawable.ic_check_box_checked_circle_dark,
    checkBoxUnCheckedId = R.drawable.ic_check_box_unchecked_circle_dark,
    homeTripBackgroundId = R.drawable.bg_trip_night,
    tintColor = Color.White,
)

/**
 * 周期主题
 */
val LocalFlightSearchBackgroundTheme: ProvidableCompositionLocal<FlightSearchBackgroundTheme> =
    staticCompositionLocalOf { FlightSearchBackgroundTheme() }

/**
 * Readers of a static local are not tracked individually, so changing the provided value
 * recomposes everything under the provider. When no provider is present, Day is the fallback.
 */
val LocalTimePeriod = staticCompositionLocalOf<TimePeriod> { TimePeriod.Day }

/**
 * Each check is a plain equality test, so a period that is neither value makes both return false.
 */
val TimePeriod.isDay: Boolean
    get() = this == TimePeriod.Day

val TimePeriod.isNight: Boolean
    get() = this == TimePeriod.Night

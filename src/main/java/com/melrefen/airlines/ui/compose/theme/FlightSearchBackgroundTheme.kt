/*
 * Holds the drawable resources and optional tint that vary by time of day. The defaults equal the
 * day preset, which is also the composition local's fallback.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import wendu.dsbridge.R

@Immutable
data class FlightSearchBackgroundTheme(
    @DrawableRes
    val windowResId: Int = R.drawable.home_window_day,
    @DrawableRes
    val checkBoxCheckedId: Int = R.drawable.ic_check_box_checked_circle_light,
    @DrawableRes
    val checkBoxUnCheckedId: Int = R.drawable.ic_check_box_unchecked_circle_light,
    @DrawableRes
    val homeTripBackgroundId: Int = R.drawable.bg_trip_day,
    val tintColor: Color? = null,

)

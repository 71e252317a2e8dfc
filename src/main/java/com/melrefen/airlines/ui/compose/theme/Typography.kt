package com.melrefen.airlines.ui.compose.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The app's text styles for MaterialTheme (HNATheme, FlightSearchTheme): the system font, the
 * sizes the screens use (titles 18/16sp, body 14sp, captions 12sp).
 */
fun appTypography(): Typography = Typography(
    h6 = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Medium),
    subtitle1 = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    subtitle2 = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium),
    body1 = TextStyle(fontSize = 14.sp),
    body2 = TextStyle(fontSize = 13.sp),
    button = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium),
    caption = TextStyle(fontSize = 12.sp),
)

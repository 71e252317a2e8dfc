/*
 * Shows a group title as plain text at a 15 sp font size.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
internal fun AirportGroupTitleText(title: String) = Text(
    text = title,
    fontSize = 15.sp
)

/*
 * Supplies a small gradient dot marker, built by the badge() extension from the shared shape and
 * brush.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val badgeShape = RoundedCornerShape(8.dp)

val badgeBrush: Brush =
  Brush.horizontalGradient(listOf(Color(0xFFFF6D2D), Color(0xFFFF5A5A)))

fun Modifier.badge(): Modifier {
  // The 8dp corner radius is more than half of the 6dp size, so the corners are clamped and the
  // dot renders as a circle.
  return this.then(Modifier.background(badgeBrush, badgeShape).size(6.dp))
}

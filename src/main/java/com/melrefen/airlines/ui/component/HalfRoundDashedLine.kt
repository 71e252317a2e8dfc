/*
 * Draws a horizontal divider: a dashed 1 dp line across the middle of a full-width canvas, with a
 * filled circle centered on each end so only the inner half of each circle lies within the width,
 * giving half-round notches.
 */
package com.melrefen.airlines.ui.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    color: Color = Color(0xFFDCDEE0),
    dashWidth: Dp = 16.dp,
    dashGap: Dp = 16.dp,
    circleRadius: Dp = 16.dp,
    circleColor: Color = Color(0xFFF8F8F8)
) {
    // The canvas height is set to circleRadius, so each circle's diameter is twice the canvas
    // height.
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(circleRadius)
    ) {
        // With 16.dp at 2x density the height is 32 px, so the line and the circle centers sit at
        // y = 16 px; the dash lengths and the radius use the raw dp numbers as pixels, while the
        // stroke width goes through toPx.
        val centerY = size.height / 2
        val width = size.width

        // dashed line across the vertical center
        drawLine(
            color = color,
            start = Offset(0f, centerY),
            end = Offset(width, centerY),
            strokeWidth = 1.dp.toPx(),
            pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(dashWidth.value, dashGap.value),
                phase = 0f
            )
        )

        // circle centered on the left edge
        drawCircle(
            color = circleColor,
            radius = circleRadius.value,
            center = Offset(0f, centerY)
        )

        // circle centered on the right edge
        drawCircle(
            color = circleColor,
            radius = circleRadius.value,
            center = Offset(width, centerY)
        )
    }
}

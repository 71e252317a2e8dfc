package com.melrefen.airlines.ui.scan

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

private object CameraBackgroundDrawScope : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            drawRect(color = Color(0xFF151C22))
            val gridColor = Color(0X1AFFFFFF)
            // Converted with the scope's density. At density 2 the spacing is 112 px, so a 300 px
            // wide canvas gets vertical lines at x = 0, 112 and 224.
            val gridSize = 56.dp.toPx()
            var x = 0f
            // The <= test also draws a line on the far edge when the size is an exact multiple of
            // the spacing.
            while (x <= size.width) {
                drawLine(
                    gridColor,
                    start = Offset(x, 0f),
                    end = Offset(x, size.height),
                )
                x += gridSize
            }
            var y = 0f
            while (y <= size.height) {
                drawLine(
                    gridColor,
                    start = Offset(0f, y),
                    end = Offset(size.width, y),
                )
                y += gridSize
            }

            drawCircle(
                color = Color(0X142EC4B6),
                radius = size.minDimension * 0.42f,
                center = Offset(size.width * 0.52f, size.height * 0.48f),
            )
            drawCircle(
                color = Color(0X10FFFFFF),
                radius = size.minDimension * 0.18f,
                center = Offset(size.width * 0.28f, size.height * 0.32f),
            )
        }
    }
}

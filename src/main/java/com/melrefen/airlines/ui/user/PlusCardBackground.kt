package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize

internal object PlusCardBackground : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Pixel size becomes dp because createPlusCardGradient takes a DpSize plus density.
            val dpSize = DpSize(width = size.width.toDp(), height = size.height.toDp())
            drawRect(brush = createPlusCardGradient(dpSize, density))
        }
    }
}

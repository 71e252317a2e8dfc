/*
 * Fills the whole draw area with the brush from createCardGradientBrush. A single shared object
 * serves every draw call.
 */
package com.melrefen.airlines.ui.user

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.DpSize

internal object ShunxinCardBackground : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            // Converts the pixel size to dp using the scope's density; the same density is passed
            // on.
            val dpSize = DpSize(size.width.toDp(), size.height.toDp())
            drawRect(brush = createCardGradientBrush(dpSize, density))
        }
    }
}

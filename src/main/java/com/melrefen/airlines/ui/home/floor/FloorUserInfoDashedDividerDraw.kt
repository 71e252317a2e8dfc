/*
 * Draws a dashed line across the full width at the top edge (y = 0) of the draw area. Dashes are
 * 20 px on and 15 px off, and the stroke is 1 dp converted to pixels.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.compose.theme.HNAColors

internal object FloorUserInfoDashedDividerDraw : (DrawScope) -> Unit {
    override fun invoke(boundsScope: DrawScope) {
        val pathEffect = PathEffect.dashPathEffect(floatArrayOf(20f, 15f), 0f)
        boundsScope.drawLine(
            color = HNAColors.dividerColor,
            start = Offset(0f, 0f),
            end = Offset(boundsScope.size.width, 0f),
            strokeWidth = with(boundsScope) { 1.dp.toPx() },
            pathEffect = pathEffect
        )
    }
}

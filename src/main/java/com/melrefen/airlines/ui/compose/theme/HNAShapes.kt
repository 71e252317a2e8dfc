/*
 * Collects two rounded-corner Compose shapes under one object.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.unit.dp

object HNAShapes {
    /**
     * Points at the top-level 18 dp value, so both names share one shape.
     */
    val cardShape: CornerBasedShape = com.melrefen.airlines.ui.compose.theme.cardShape
    val smallShape: CornerBasedShape = androidx.compose.foundation.shape.RoundedCornerShape(
        2.dp
    )
}

/*
 * Defines a top-level 18 dp rounded-corner shape, which HNAShapes.cardShape reuses.
 */
package com.melrefen.airlines.ui.compose.theme

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.ui.unit.dp

val cardShape: CornerBasedShape = androidx.compose.foundation.shape.RoundedCornerShape(
    18.dp
)

package com.melrefen.airlines.inspector

/**
 * The rectangle, in pixels, the inspector's floating entry may be placed in (the content container
 * or the screen): left and top inclusive, right and bottom exclusive.
 */
data class InspectorOverlayBounds(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)

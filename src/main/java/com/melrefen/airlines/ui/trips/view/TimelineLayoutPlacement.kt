/*
 * Places an optional timeline at the top-left corner and the content to its right, both aligned to
 * the top.
 */
package com.melrefen.airlines.ui.trips.view

import androidx.compose.ui.layout.Placeable

internal class TimelineLayoutPlacement(
    private val timelinePlaceable: Placeable?,
    private val contentPlaceable: Placeable,
    private val timelineWidth: Int,
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            timelinePlaceable?.let { it.place(0, 0) }
            // The content's x offset is timelineWidth whether or not a timeline placeable was
            // given.
            contentPlaceable.place(timelineWidth, 0)
        }
    }
}

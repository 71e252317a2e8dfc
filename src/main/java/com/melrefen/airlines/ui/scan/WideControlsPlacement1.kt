/*
 * Places the wrapped placeable at (0, 0) with place, not placeRelative, so right-to-left layouts
 * do not mirror it.
 */
package com.melrefen.airlines.ui.scan

import androidx.compose.ui.layout.Placeable

private class WideControlsPlacement1(
    private val placeable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.place(0, 0) }
    }
}

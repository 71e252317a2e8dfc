/*
 * Constrains an element to span the width of the window reference, with its bottom on the window's
 * bottom and a height set by a 375:119 ratio.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SearchFlightConstrainWindow(
    private val window: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            width = Dimension.fillToConstraints
            // Height is derived from the filled width. A width of 375 gives 119, and a width of
            // 750 gives 238.
            height = Dimension.ratio("375:119")
            bottom.linkTo(window.bottom)
            start.linkTo(window.start)
            end.linkTo(window.end)
        }
    }

}

/*
 * Constrains an element to span the width of the window reference, with its top on the top of the
 * bottomSpace reference and a height set by a 375:34 ratio.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class SearchFlightConstrainBottomSpace(
    private val bottomSpace: ConstrainedLayoutReference,
    private val window: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            width = Dimension.fillToConstraints
            // Height is derived from the filled width. A width of 375 gives 34, and a width of 750
            // gives 68.
            height = Dimension.ratio("375:34")
            top.linkTo(bottomSpace.top)
            start.linkTo(window.start)
            end.linkTo(window.end)
        }
    }

}

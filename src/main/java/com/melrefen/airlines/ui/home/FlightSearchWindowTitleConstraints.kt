/*
 * Pins a child to the background's top, start and end edges and stretches it to the background's
 * width.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FlightSearchWindowTitleConstraints(
  private val background: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.width = Dimension.fillToConstraints
    // Height is derived from width, so a 375dp-wide child is 117dp tall.
    scope.height = Dimension.ratio("375:117")
    scope.top.linkTo(background.top)
    scope.start.linkTo(background.start)
    scope.end.linkTo(background.end)
  }
}

/*
 * Pins a child to the background's bottom, start and end edges and stretches it to the
 * background's width.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FlightSearchWindowDateConstraints(
  private val background: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.width = Dimension.fillToConstraints
    // Height follows width, so a 375dp-wide child is 127dp tall.
    scope.height = Dimension.ratio("375:127")
    scope.bottom.linkTo(background.bottom)
    scope.start.linkTo(background.start)
    scope.end.linkTo(background.end)
  }
}

/*
 * Stretches a child to fill the vertical gap between topSpace's bottom and bottomSpace's top, and
 * to span the background's horizontal extent.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FlightSearchWindowSpacerConstraints(
  private val topSpace: ConstrainedLayoutReference,
  private val background: ConstrainedLayoutReference,
  private val bottomSpace: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    // fillToConstraints makes both dimensions follow the linked edges rather than the content
    // size.
    scope.width = Dimension.fillToConstraints
    scope.height = Dimension.fillToConstraints
    scope.top.linkTo(topSpace.bottom)
    scope.start.linkTo(background.start)
    scope.end.linkTo(background.end)
    // Without this bottom link the child's height would have no lower edge to fill toward.
    scope.bottom.linkTo(bottomSpace.top)
  }
}

/*
 * Anchors a child to the parent's top, start and end edges, and sets a fixed width only when the
 * screen is narrow.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal class FlightSearchWindowFrameConstraints(
  private val isLargeWidth: Boolean,
  private val screenWidthDp: Dp,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    // Large-width layouts leave width at ConstrainScope's default instead of screenWidthDp.
    if (!isLargeWidth) {
      scope.width = Dimension.value(screenWidthDp)
    }
    scope.top.linkTo(scope.parent.top)
    scope.start.linkTo(scope.parent.start)
    scope.end.linkTo(scope.parent.end)
  }
}

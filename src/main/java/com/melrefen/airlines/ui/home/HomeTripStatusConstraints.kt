/*
 * Pins an element to its parent's top and stretches it between the parent's start and end edges
 * through fillToConstraints.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

private object HomeTripStatusConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    with(scope) {
      start.linkTo(parent.start)
      width = Dimension.fillToConstraints
      top.linkTo(parent.top)
      end.linkTo(parent.end)
    }
  }
}

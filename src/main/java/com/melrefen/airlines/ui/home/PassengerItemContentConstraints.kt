/*
 * Anchors a child to the parent's top-start corner and leaves its end and bottom unconstrained.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope

internal object PassengerItemContentConstraints : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(scope.parent.top)
    scope.start.linkTo(scope.parent.start)
  }
}

/*
 * Stacks a child directly below passengerType, aligned to its start edge, with its end and bottom
 * left unconstrained.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PassengerItemTypeConstraints(
  private val passengerType: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(passengerType.bottom)
    scope.start.linkTo(passengerType.start)
  }
}

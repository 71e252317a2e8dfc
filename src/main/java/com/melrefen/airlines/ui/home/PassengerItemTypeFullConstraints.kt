/*
 * Places a child immediately after passengerType's end with no margin, and centres it vertically
 * between passengerType's top and bottom.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PassengerItemTypeFullConstraints(
  private val passengerType: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(passengerType.top)
    scope.start.linkTo(passengerType.end)
    scope.bottom.linkTo(passengerType.bottom)
  }
}

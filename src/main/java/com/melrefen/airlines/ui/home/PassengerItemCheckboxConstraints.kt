/*
 * Places a child just after the checkbox's end and centres it vertically between the checkbox's
 * top and bottom.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class PassengerItemCheckboxConstraints(
  private val checkbox: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.top.linkTo(checkbox.top)
    // A 2dp margin keeps the child slightly off the checkbox's end edge.
    scope.start.linkTo(checkbox.end, 2.dp)
    scope.bottom.linkTo(checkbox.bottom)
  }
}

/*
 * Serves as a ConstraintLayout constraint block: when invoked on a ConstrainScope, it makes two
 * calls, each fed a value from the held dateOffset reference.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HomeTripDateOffsetConstraints(
  private val dateOffset: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrain: ConstrainScope) {
    constrain.g().a(dateOffset.e())
    constrain.c().a(dateOffset.d())
  }
}

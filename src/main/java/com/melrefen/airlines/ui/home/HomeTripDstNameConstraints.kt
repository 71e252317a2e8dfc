/*
 * Serves as a ConstraintLayout constraint block: its first call takes a value from the held
 * dstName reference, while its second takes one from the scope itself.
 */
package com.melrefen.airlines.ui.home

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class HomeTripDstNameConstraints(
  private val dstName: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(constrain: ConstrainScope) {
    constrain.g().a(dstName.a())
    constrain.c().a(constrain.e().b())
  }
}

/*
 * A callback object whose invoke does nothing when it is called.
 */
package com.melrefen.airlines.ui.home

internal object HomeContentEmptyAction6 : Function0<Unit> {
  public override fun invoke() {
  }
}

/*
 * A callback object whose invoke does nothing when it is called.
 */
package com.melrefen.airlines.ui.home

internal object HomeContentEmptyAction7 : Function0<Unit> {
  public override fun invoke() {
  }
}

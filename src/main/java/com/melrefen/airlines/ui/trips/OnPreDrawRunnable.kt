/*
 * When run, posts a ViewCreatedRunnable onto the view's message queue, so content setup happens in
 * a later pass rather than inside this call.
 */
package com.melrefen.airlines.ui.trips

import android.view.View

internal class OnPreDrawRunnable(
  private val rootView: View,
  private val view: View,
  private val fragment: TripsFragment
) : Runnable {
  override fun run() {
    view.post(ViewCreatedRunnable(fragment, view))
  }
}

/*
 * Skips initTripsContent when the fragment's view has changed or gone since posting, so a stale
 * run does nothing.
 */
package com.melrefen.airlines.ui.trips

import android.view.View

internal class ViewCreatedRunnable(
  private val fragment: TripsFragment,
  private val view: View
) : Runnable {
  override fun run() {
    if (fragment.view == view) {
      fragment.initTripsContent(view)
    }
  }
}

/*
 * TabType callback that ignores the chosen tab and returns at once.
 */
package com.melrefen.airlines.ui.home

object SearchFlightSegmentTabHandler1 : (TabType) -> Unit {
  override fun invoke(type: TabType) {
  }
}

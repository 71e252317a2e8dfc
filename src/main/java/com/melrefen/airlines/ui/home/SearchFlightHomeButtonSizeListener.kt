/*
 * Stores a layout node's measured size into a shared Compose state holder, so composables reading
 * that state see the latest size after each layout.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

internal class SearchFlightHomeButtonSizeListener(
    private val searchButtonSizeDelegate: MutableState<IntSize>
) : (LayoutCoordinates) -> Unit {

  override fun invoke(coordinates: LayoutCoordinates) {
    // Runs on each layout pass that reports coordinates, replacing the previous value with the
    // node's whole size in pixels.
    searchButtonSizeDelegate.value = coordinates.size
  }
}

/*
 * Pixel coordinates of the overlay's top-left corner.
 */
package com.melrefen.airlines.inspector

data class InspectorOverlayPoint(
  val x: Int,
  val y: Int,
)

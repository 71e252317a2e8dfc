/*
 * Places a square overlay inside bounds, kept edgePadding away from every edge. Each method
 * derives the same allowed range for the top-left corner, from bounds.left + edgePadding to
 * bounds.right - overlaySize - edgePadding, and likewise vertically. It can clamp a point, map
 * fractions to a point and back, or snap to the nearer side.
 */
package com.melrefen.airlines.inspector

object InspectorOverlayPosition {

  fun clampPosition(
    x: Int,
    y: Int,
    overlaySize: Int,
    bounds: InspectorOverlayBounds,
    edgePadding: Int,
  ): InspectorOverlayPoint {
    val minX = bounds.left + edgePadding
    val minY = bounds.top + edgePadding
    // When bounds are too small for the overlay plus padding, the maximum collapses onto the
    // minimum, so the range never inverts.
    val maxX = (bounds.right - overlaySize - edgePadding).coerceAtLeast(minX)
    val maxY = (bounds.bottom - overlaySize - edgePadding).coerceAtLeast(minY)
    return InspectorOverlayPoint(
      x = x.coerceIn(minX, maxX),
      y = y.coerceIn(minY, maxY),
    )
  }

  fun positionByFraction(
    fractionX: Float,
    fractionY: Float,
    overlaySize: Int,
    bounds: InspectorOverlayBounds,
    edgePadding: Int,
  ): InspectorOverlayPoint {
    val minX = bounds.left + edgePadding
    val minY = bounds.top + edgePadding
    val maxX = (bounds.right - overlaySize - edgePadding).coerceAtLeast(minX)
    val maxY = (bounds.bottom - overlaySize - edgePadding).coerceAtLeast(minY)
    // With left 0, right 1080, size 100, padding 16, the range is 16..964; a fraction of 0.5 gives
    // 16 + 474 = 490, and toInt truncates fractional pixels.
    val x = minX + ((maxX - minX) * fractionX.coerceIn(0f, 1f)).toInt()
    val y = minY + ((maxY - minY) * fractionY.coerceIn(0f, 1f)).toInt()
    return clampPosition(x, y, overlaySize, bounds, edgePadding)
  }

  fun snapToHorizontalEdge(
    x: Int,
    y: Int,
    overlaySize: Int,
    bounds: InspectorOverlayBounds,
    edgePadding: Int,
  ): InspectorOverlayPoint {
    val currentPoint = clampPosition(x, y, overlaySize, bounds, edgePadding)
    val minX = bounds.left + edgePadding
    val maxX = (bounds.right - overlaySize - edgePadding).coerceAtLeast(minX)
    // Compares the overlay's center, not its corner, with the midpoint of the bounds; a center
    // exactly on the midpoint snaps right.
    val centerX = currentPoint.x + overlaySize / 2
    val midpointX = (bounds.left + bounds.right) / 2
    val snappedX = if (centerX >= midpointX) {
      maxX
    } else {
      minX
    }
    return InspectorOverlayPoint(snappedX, currentPoint.y)
  }

  fun toFractions(
    x: Int,
    y: Int,
    overlaySize: Int,
    bounds: InspectorOverlayBounds,
    edgePadding: Int,
  ): Pair<Float, Float> {
    val point = clampPosition(x, y, overlaySize, bounds, edgePadding)
    val minX = bounds.left + edgePadding
    val minY = bounds.top + edgePadding
    val maxX = (bounds.right - overlaySize - edgePadding).coerceAtLeast(minX)
    val maxY = (bounds.bottom - overlaySize - edgePadding).coerceAtLeast(minY)
    val rangeX = maxX - minX
    val rangeY = maxY - minY
    // A collapsed range reports 0, which positionByFraction maps back to the minimum.
    val fractionX = if (rangeX <= 0) 0f else (point.x - minX).toFloat() / rangeX
    val fractionY = if (rangeY <= 0) 0f else (point.y - minY).toFloat() / rangeY
    return fractionX.coerceIn(0f, 1f) to fractionY.coerceIn(0f, 1f)
  }
}

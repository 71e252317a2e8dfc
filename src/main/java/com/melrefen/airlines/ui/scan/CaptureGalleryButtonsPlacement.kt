/*
 * Places the photo button and then the gallery button at the coordinates a CaptureButtonPlacement
 * computes, each placed exactly once per call.
 */
package com.melrefen.airlines.ui.scan

import androidx.compose.ui.layout.Placeable

private class CaptureGalleryButtonsPlacement(
    private val photoPlaceable: Placeable,
    private val placement: CaptureButtonPlacement,
    private val galleryPlaceable: Placeable,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.place(photoPlaceable, placement.photoX(), placement.photoY())
        scope.place(galleryPlaceable, placement.galleryX(), placement.galleryY())
    }
}

/*
 * Converts a scan area drawn horizontally centred in a view into normalized coordinates of the
 * camera image, assuming the preview is scaled to fill the view and centre-cropped.
 */
package com.melrefen.airlines.ui.scan

import com.melrefen.airlines.ocr.OcrNormalizedRect

internal object PreviewScanAreaMapper {

    fun mapToNormalizedRect(
        viewWidth: Float,
        viewHeight: Float,
        imageWidth: Int,
        imageHeight: Int,
        areaWidth: Float,
        areaHeight: Float,
        areaCenterY: Float
    ): OcrNormalizedRect {
        // Both requires throw IllegalArgumentException on non-positive sizes. The area values
        // themselves are not checked.
        require(viewWidth > 0f && viewHeight > 0f)
        require(imageWidth > 0 && imageHeight > 0)

        val left = (viewWidth - areaWidth) / 2f
        val top = areaCenterY - areaHeight / 2f
        val imageWidthF = imageWidth.toFloat()
        val imageHeightF = imageHeight.toFloat()
        // Center-crop scaling: the image fills the view on both axes.
        val scale = maxOf(viewWidth / imageWidthF, viewHeight / imageHeightF)
        val scaledWidth = imageWidthF * scale
        val scaledHeight = imageHeightF * scale
        val offsetX = (viewWidth - scaledWidth) / 2f
        val offsetY = (viewHeight - scaledHeight) / 2f

        // Each edge is clamped to 0..1, so an area reaching past the visible image is cut at the
        // image border.
        return OcrNormalizedRect(
            left = ((left - offsetX) / scaledWidth).coerceIn(0f, 1f),
            top = ((top - offsetY) / scaledHeight).coerceIn(0f, 1f),
            right = ((left + areaWidth - offsetX) / scaledWidth).coerceIn(0f, 1f),
            bottom = ((top + areaHeight - offsetY) / scaledHeight).coerceIn(0f, 1f)
        )
    }
}

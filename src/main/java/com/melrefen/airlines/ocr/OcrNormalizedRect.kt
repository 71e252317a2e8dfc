package com.melrefen.airlines.ocr

/** A rectangle in frame coordinates scaled to 0..1. */
data class OcrNormalizedRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
) {
    val width: Float get() = right - left
    val height: Float get() = bottom - top
}

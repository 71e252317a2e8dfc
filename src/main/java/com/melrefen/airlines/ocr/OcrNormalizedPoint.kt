package com.melrefen.airlines.ocr

/** A point in frame coordinates scaled to 0..1. */
data class OcrNormalizedPoint(val x: Float, val y: Float)

package com.melrefen.airlines.ocr

/** The four corners of a document found in a frame. */
data class OcrBorder(val points: List<OcrNormalizedPoint>)

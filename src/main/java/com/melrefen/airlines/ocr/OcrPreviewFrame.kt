package com.melrefen.airlines.ocr

/** One camera preview frame in NV21 (Y plane first), [width] x [height] pixels. */
data class OcrPreviewFrame(
    val data: ByteArray,
    val width: Int,
    val height: Int,
)

package com.zalnolia.hnairlib.utils

import android.graphics.Bitmap

/**
 * Data class, so equality compares both the bitmap and the quality.
 * quality is the JPEG quality to use when writing bitmap out again.
 */
data class CompressResult(
    val bitmap: Bitmap,
    val quality: Int
)

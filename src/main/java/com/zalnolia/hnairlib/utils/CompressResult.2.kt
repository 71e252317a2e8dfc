package com.zalnolia.hnairlib.utils

import android.graphics.Bitmap

/**
 * quality is the JPEG quality to use when writing bitmap out again.
 */
data class CompressResult(
    val bitmap: Bitmap,
    val quality: Int
)

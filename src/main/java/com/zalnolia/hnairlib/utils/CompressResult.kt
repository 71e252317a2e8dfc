package com.zalnolia.hnairlib.utils

import android.graphics.Bitmap

/**
 * Data class, so equality compares both the bitmap and the quality.
 */
internal data class CompressResult(val bitmap: Bitmap, val quality: Int)

package com.zalnolia.hnairlib.utils

import android.content.res.Resources

/**
 * Density-independent pixels to screen pixels at the system display density, for views built in
 * code: `8.dp` and `dpToPx(8)` give whole pixels (rounded), `dpToPxFloat(2)` exact ones.
 * Unlike Number.dpToPx() (Numbers.kt) a fractional value such as 1.5 keeps its fraction.
 */
val Number.dp: Int
    get() = dpToPx(this)

fun dpToPx(dp: Number): Int = Math.round(dpToPxFloat(dp))

fun dpToPxFloat(dp: Number): Float = dp.toFloat() * Resources.getSystem().displayMetrics.density

fun dp(value: Number): Int = dpToPx(value)

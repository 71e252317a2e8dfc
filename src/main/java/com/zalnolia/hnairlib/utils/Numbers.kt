/*
 * Converts a dp count to whole pixels using the system display density, truncating any fraction of
 * the input first.
 */
package com.zalnolia.hnairlib.utils

import android.content.res.Resources

fun Number.dpToPx(): Int =
    (this.toInt() * Resources.getSystem().displayMetrics.density).toInt()

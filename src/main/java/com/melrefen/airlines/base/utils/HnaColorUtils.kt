/*
 * Static wrapper that resolves a color resource id through ContextCompat.getColor.
 */
package com.melrefen.airlines.base.utils

import android.content.Context
import androidx.core.content.ContextCompat

object HnaColorUtils {
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }
}

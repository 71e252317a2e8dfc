/*
 * Holds one status snapshot with a tip, a progress count, a status code and any update found.
 */
package com.melrefen.airlines.h5.pkg

import kotlin.math.roundToInt

data class UpdateStatus(
    val tip: String,
    val current: Int = 0,
    val total: Int = 0,
    val status: Int = 0,
    val updateInfo: UpdateInfo? = null,
) {
    val progressPercent: Int
        get() = if (current < total) {
            ((current.toFloat() / total) * 100).roundToInt()
        } else {
            100
        }


    companion object
}

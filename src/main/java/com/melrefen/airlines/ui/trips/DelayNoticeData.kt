/*
 * Optional delay notice pieces; DelayNoticeFormatter leaves null or blank fields out of the text.
 */
package com.melrefen.airlines.ui.trips

data class DelayNoticeData(
    val reasonName: String?,
    val delayDurationText: String?,
    val etdText: String?,
    val etaText: String?
)

/*
 * Holds the possibly null reason name that CancelNoticeFormatter passes through formatReason.
 */
package com.melrefen.airlines.ui.trips

data class CancelNoticeData(
    val reasonName: String?
)

/*
 * Produces cancellation notice text by filling the cancel template with the reason as prepared by
 * formatReason.
 */
package com.melrefen.airlines.ui.trips

import wendu.dsbridge.R

object CancelNoticeFormatter {
    fun format(resolver: TripHomeNoticeTextResolver, data: CancelNoticeData): String {
        return resolver.getFormattedString(
            R.string.trip_home_notice_cancel,
            formatReason(resolver, data.reasonName)
        )
    }
}

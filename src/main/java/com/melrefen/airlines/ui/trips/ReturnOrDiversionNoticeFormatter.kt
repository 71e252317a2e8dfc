/*
 * Builds a return-or-diversion notice from the formatted reason and the HTML-escaped origin and
 * destination names.
 */
package com.melrefen.airlines.ui.trips

import wendu.dsbridge.R

internal object ReturnOrDiversionNoticeFormatter {
  fun format(
    resolver: TripHomeNoticeTextResolver,
    data: ReturnOrDiversionNoticeData,
  ): String {
    val reason = formatReason(resolver, data.reasonName)
    val originName = escapeNotice(data.originName)
    val destinationName = escapeNotice(data.destinationName)
    // A blank destination name selects the shorter string, which takes only the reason and the
    // origin. Otherwise all three values are inserted.
    return if (destinationName.isBlank()) {
      resolver.getFormattedString(
        R.string.trip_home_notice_return_or_diversion_without_airport,
        reason,
        originName,
      )
    } else {
      resolver.getFormattedString(
        R.string.trip_home_notice_return_or_diversion,
        reason,
        originName,
        destinationName,
      )
    }
  }
}

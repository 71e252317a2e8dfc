/*
 * Builds a delay notice by choosing one of eight templates according to which of the duration,
 * expected departure and expected arrival texts are present, then filling it with the formatted
 * reason and the escaped texts.
 */
package com.melrefen.airlines.ui.trips

import wendu.dsbridge.R

object DelayNoticeFormatter {
    fun format(resolver: TripHomeNoticeTextResolver, data: DelayNoticeData): String {
        // Present means not null and not blank, so a whitespace-only field counts as absent.
        val hasDurationText = !(data.delayDurationText.isNullOrBlank())
        val hasExpectedTime = !(data.etdText.isNullOrBlank())
        val hasExpectedArrivalTime = !(data.etaText.isNullOrBlank())
        val reason = formatReason(resolver, data.reasonName)
        // Absent fields escape to an empty value that no chosen template receives.
        val durationText = escapeNotice(data.delayDurationText.orEmpty())
        val expectedTime = escapeNotice(data.etdText.orEmpty())
        val expectedArrivalTime = escapeNotice(data.etaText.orEmpty())

        // Branches run from most to fewest fields, so the first match uses every present field;
        // for example, duration and ETA without ETD fail the first two checks and reach the
        // duration_eta template.
        return when {
            hasDurationText && hasExpectedTime && hasExpectedArrivalTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_duration_etd_eta,
                reason,
                durationText,
                expectedTime,
                expectedArrivalTime
            )
            hasDurationText && hasExpectedTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_duration_etd,
                reason,
                durationText,
                expectedTime
            )
            hasDurationText && hasExpectedArrivalTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_duration_eta,
                reason,
                durationText,
                expectedArrivalTime
            )
            hasExpectedTime && hasExpectedArrivalTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_etd_eta,
                reason,
                expectedTime,
                expectedArrivalTime
            )
            // From here each branch covers exactly one present field, and the else case passes
            // only the reason.
            hasDurationText -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_duration_only,
                reason,
                durationText
            )
            hasExpectedTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_etd_only,
                reason,
                expectedTime
            )
            hasExpectedArrivalTime -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_eta_only,
                reason,
                expectedArrivalTime
            )
            else -> resolver.getFormattedString(
                R.string.trip_home_notice_delay_none,
                reason
            )
        }
    }
}

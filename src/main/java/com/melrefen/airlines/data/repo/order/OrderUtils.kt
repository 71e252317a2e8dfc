/*
 * Computes how many whole seconds remain from now until a target time, never returning less than
 * zero.
 */
package com.melrefen.airlines.data.repo.order

import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

fun secondsBetween(dateTime: String?, epochMillis: Long?, now: Long): Long {
    val nowInstant = Instant.ofEpochMilli(now)
    return try {
        val delta =
            Duration.between(
                nowInstant,
                epochMillis?.let {
                    // An epoch timestamp takes precedence; otherwise the dashed date-time string
                    // is read as local time at UTC+8.
                    Instant.ofEpochMilli(epochMillis)
                } ?: LocalDateTime.parse(
                    dateTime,
                    HnaDateTimeFormatter.dashedDateTimeFormat
                ).toInstant(
                    ZoneOffset.ofHours(8)
                )
            )
        // For example, now 1000 ms and target 6500 ms give 5 s; past targets and any parse failure
        // give 0.
        if (delta.seconds > 0) delta.seconds else 0L
    } catch (ignored: java.lang.Exception) {
        0L
    }
}

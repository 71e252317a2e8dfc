/*
 * Text helpers for home trip notices: HTML escaping, date-time normalization, duration wording,
 * and reason sentences built through a TripHomeNoticeTextResolver. A private parser tries the
 * minute format first and then the dashed format, and both normalizeDateTime and formatDuration
 * use it. createResolver supplies the Resources-backed resolver that formatReason and the notice
 * formatters take.
 */
package com.melrefen.airlines.ui.trips

import android.content.res.Resources
import com.melrefen.airlines.base.utils.HnaDateTimeFormatter
import org.threeten.bp.Duration
import org.threeten.bp.LocalDateTime
import wendu.dsbridge.R

/**
 * Used by the notice formatters for place names; behaves exactly like escapeHtml.
 */
internal fun escapeNotice(text: String): String = escapeHtml(text)

/**
 * Escapes the five HTML-special characters, so "A&B" becomes "A&amp;B". Empty input is returned as
 * is.
 */
internal fun escapeHtml(text: String): String {
  if (text.isEmpty()) return text
  val escaped = StringBuilder(text.length)
  for (ch in text) {
    when (ch) {
      '<' -> escaped.append("&lt;")
      '>' -> escaped.append("&gt;")
      '&' -> escaped.append("&amp;")
      '"' -> escaped.append("&quot;")
      '\'' -> escaped.append("&#39;")
      else -> escaped.append(ch)
    }
  }
  return escaped.toString()
}

internal fun normalizeDateTime(time: String?): String? {
  if (time.isNullOrBlank()) return null
  val value = time.trim()
  val dateTime = parseDateTime(value)
  // A parsed value is rewritten in the minute format. Input that neither format accepts comes back
  // trimmed but otherwise unchanged, and null or blank input gives null.
  return dateTime?.format(HnaDateTimeFormatter.minuteDateTimeFormat) ?: value
}

private fun parseDateTime(value: String?): LocalDateTime? {
  if (value.isNullOrBlank()) return null
  val trimmed = value.trim()
  return HnaDateTimeFormatter.parseLocalDateTimeOrNull(trimmed, HnaDateTimeFormatter.minuteDateTimeFormat)
    ?: HnaDateTimeFormatter.parseLocalDateTimeOrNull(trimmed, HnaDateTimeFormatter.dashedDateTimeFormat)
}

internal fun formatDuration(startTime: String?, endTime: String?): String? {
  val start = parseDateTime(startTime) ?: return null
  val end = parseDateTime(endTime) ?: return null
  // Unparseable times and spans of zero or fewer minutes give null. For example, 10:00 to 11:30
  // the next day is 1530 minutes: 1 day with 330 left, which is 5 hours and 30 minutes, giving
  // 1天5小时30分. Zero parts are left out.
  val minutes = Duration.between(start, end).toMinutes().takeIf { it > 0 } ?: return null
  val minutesPerDay = 24L * 60L
  val minutesPerHour = 60L
  val days = minutes / minutesPerDay
  val remainingAfterDays = minutes % minutesPerDay
  val hours = remainingAfterDays / minutesPerHour
  val remainingMinutes = remainingAfterDays % minutesPerHour
  return buildString {
    if (days > 0) append("${days}天")
    if (hours > 0) append("${hours}小时")
    if (remainingMinutes > 0) append("${remainingMinutes}分")
  }.takeIf { it.isNotEmpty() }
}

internal fun formatReason(
  resolver: TripHomeNoticeTextResolver,
  reason: String?,
): String {
  // A null or blank reason gets the default string; any other reason is escaped and put into the
  // format string.
  val escapedReason = reason?.takeIf { it.isNotBlank() }?.let(::escapeHtml)
  return if (escapedReason.isNullOrBlank()) {
    resolver.getString(
      R.string.trip_home_notice_reason_default,
    )
  } else {
    resolver.getFormattedString(
      R.string.trip_home_notice_reason_format,
      escapedReason,
    )
  }
}

internal fun createResolver(resources: Resources): TripHomeNoticeTextResolver {
  return ResourceTripHomeNoticeTextResolver(resources)
}

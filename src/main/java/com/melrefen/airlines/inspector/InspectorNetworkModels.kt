/*
 * Provides formatting helpers that show captured records as text. shortUrl shortens a URL for
 * lists. formatHeaders and previewText write the header and body sections, using placeholder lines
 * for empty content. formatTime renders a timestamp as a clock time with milliseconds.
 */
package com.melrefen.airlines.inspector

import android.net.Uri
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal fun String.shortUrl(): String =
  try {
    val uri = Uri.parse(this)
    // Drops the scheme, query and fragment, and an empty path becomes "/". A string without a host
    // is returned unchanged, as is any string that fails to parse.
    val path = uri.encodedPath?.takeIf { it.isNotBlank() } ?: "/"
    val host = uri.host.orEmpty()
    if (host.isBlank()) this else "$host$path"
  } catch (ignored: Exception) {
    this
  }

internal fun StringBuilder.formatHeaders(headers: List<Pair<String, String>>) {
  if (headers.isEmpty()) {
    appendLine("(无)")
    return
  }
  // Writes one line per pair in list order, so repeated header names appear on separate lines.
  headers.forEach { (name, value) -> appendLine("$name: $value") }
}

internal fun InspectorNetworkBodySnapshot.previewText(): String {
  // Blank text, which covers the empty default snapshot and whitespace-only bodies, shows a
  // placeholder instead; a truncated body gets a marker on its own line.
  if (text.isBlank()) return "(空)"
  return if (isTruncated) "$text\n…(已截断)" else text
}

/**
 * Only the time of day is kept, in the device's default zone unless another is given. Example:
 * 3,661,001 ms in UTC gives 01:01:01.001.
 */
internal fun Long.formatTime(timeZone: TimeZone = TimeZone.getDefault()): String {
  val calendar = Calendar.getInstance(timeZone).apply { timeInMillis = this@formatTime }
  val hour = calendar.get(Calendar.HOUR_OF_DAY)
  val minute = calendar.get(Calendar.MINUTE)
  val second = calendar.get(Calendar.SECOND)
  val millis = calendar.get(Calendar.MILLISECOND)
  return String.format(Locale.US, "%02d:%02d:%02d.%03d", hour, minute, second, millis)
}

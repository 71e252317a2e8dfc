/*
 * Normalizes a flight duration string to a compact "XhYm" form. It accepts "H:mm", Chinese hour
 * and minute words, or h and m abbreviations. Input that matches neither pattern comes back with
 * its spaces removed.
 */
package com.melrefen.airlines.common.utils

object DurationFormatter {
    private val colonPattern = """^(\d{1,3}):(\d{1,2})$""".toRegex()
    private val hourMinutePattern = """^(?:(\d+)h)?(?:(\d+)m)?$""".toRegex()

    @JvmStatic
    fun parseDuration(input: String?): String? {
        val str = input?.trim() ?: ""
        // Null, empty or whitespace-only input gives null.
        if (str.isEmpty()) return null

        // 处理 "HH:mm" 格式
        colonPattern.matchEntire(str)?.let { match ->
            val hours = match.groupValues[1].toIntOrNull() ?: 0
            val minutes = match.groupValues[2].toIntOrNull() ?: 0
            // "2:05" gives "2h5m" and "1:00" gives "1h". "0:00" gives null, because formatDuration
            // drops zero parts.
            return formatDuration(hours, minutes)
        }

        // 处理中文或简写格式
        val normalized = str
            .replace("小时", "h")
            .replace("时", "h")
            .replace("分钟", "m")
            .replace("分", "m")
            .replace(" ", "")
            .lowercase()

        // 支持 "Xh Ym" 或 "XhYm" 格式
        hourMinutePattern.matchEntire(normalized)?.let { match ->
            val hours = match.groupValues[1].toIntOrNull() ?: 0
            // "小时" and "分钟" are replaced before "时" and "分", so "2小时30分" becomes "2h30m" and not
            // "2小h30m". A missing part, as in "45m", gives an empty group and defaults to 0.
            val minutes = match.groupValues[2].toIntOrNull() ?: 0
            return formatDuration(hours, minutes)
        }

        // Fallback: 移除空格，保留原始格式
        return str.replace(" ", "")
    }

    /**
     * Parts that are zero or negative are left out. If both are left out, the result is null.
     */
    fun formatDuration(hours: Int, minutes: Int): String? {
        return buildString {
            if (hours > 0) append("${hours}h")
            if (minutes > 0) append("${minutes}m")
        }.takeIf { it.isNotBlank() }
    }
}

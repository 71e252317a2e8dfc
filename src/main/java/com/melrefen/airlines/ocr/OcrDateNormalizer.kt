package com.melrefen.airlines.ocr

/**
 * Dates as the recognizer reads them ("1990年1月2日", "1990.01.02", "19900102", "1990-1-2")
 * turned into yyyy-MM-dd. A value with no such date is returned as it came (blank as null).
 */
object OcrDateNormalizer {
    private val SEPARATED = Regex("""(\d{4})\s*[年./\-]\s*(\d{1,2})\s*[月./\-]\s*(\d{1,2})""")
    private val COMPACT = Regex("""(?<!\d)(\d{4})(\d{2})(\d{2})(?!\d)""")

    /** The whole value as one date. */
    fun normalizeDate(value: String?): String? {
        if (value.isNullOrBlank()) return null
        val text = value.trim()
        val match = SEPARATED.matchEntire(text.removeSuffix("日").trim()) ?: COMPACT.matchEntire(text)
        return match?.let { format(it) } ?: text
    }

    /** The first date in the value, e.g. the start of "2015.01.01-2035.01.01". */
    fun normalizeFirstDate(value: String?): String? {
        if (value.isNullOrBlank()) return null
        val text = value.trim()
        val first = listOfNotNull(SEPARATED.find(text), COMPACT.find(text)).minByOrNull { it.range.first }
        return first?.let { format(it) } ?: text
    }

    private fun format(match: MatchResult): String? {
        val (y, m, d) = match.destructured
        val month = m.toInt()
        val day = d.toInt()
        if (month !in 1..12 || day !in 1..31) return null
        return "%s-%02d-%02d".format(y, month, day)
    }
}

/*
 * Normalizes passenger English names into uppercase, single-space-separated text and rejects blank
 * input or input containing Chinese characters. parseEnglishName runs each candidate through
 * normalizeName. Explicit surname and first-name fields take priority over the smart input. The
 * free-form smart input is split on commas only when both explicit fields normalize to null.
 */
package com.melrefen.airlines.ui.passenger

/**
 * 乘机人英文姓名解析工具。
 * 姓名中出现中文字符时视为无法解析。
 */
class PassengerEnglishNameParser {

    /**
     * 将斜杠、逗号替换为空格，合并连续空白并统一大写；
     * 为空或含中文字符时返回 null。
     */
    fun normalizeName(value: String?): String? {
        // Whitespace-only or null input leaves here before any replacement is done.
        val raw = value?.trim()?.ifBlank { return null } ?: return null
        val normalized = raw
            .replace("/", " ")
            .replace(",", " ")
            .replace(Regex("\\s+"), " ")
            .ifBlank { return null }
        // The Chinese check runs after separators are replaced, so one such character anywhere
        // rejects the whole value.
        if (normalized.any { isChineseCharacter(it) }) {
            return null
        }
        return normalized.uppercase()
    }

    fun parseEnglishName(
        explicitSurname: String?,
        explicitFirstName: String?,
        smartInput: String?
    ): ParsedEnglishName {
        val directSurname = normalizeName(explicitSurname)
        val directFirstName = normalizeName(explicitFirstName)
        // One usable explicit field is enough, and the other is returned as null without falling
        // back to the smart input.
        if (!directSurname.isNullOrBlank() || !directFirstName.isNullOrBlank()) {
            return ParsedEnglishName(
                surname = directSurname,
                givenName = directFirstName
            )
        }

        val raw = smartInput?.trim().orEmpty()
        if (raw.isBlank()) {
            return ParsedEnglishName()
        }
        // 逗号前为姓，其余部分拼接为名
        val parts = raw.split(",").map { normalizeName(it) }.filterNotNull()
        // Segments that normalize to null are dropped before position is judged. For example,
        // "smith, john, paul" gives surname SMITH and given name "JOHN PAUL", while ",john" yields
        // surname JOHN.
        return when {
            parts.isEmpty() -> ParsedEnglishName()
            parts.size == 1 -> ParsedEnglishName(surname = parts.first())
            else -> {
                val surname = parts.first()
                val firstName = parts.drop(1).joinToString(" ").ifBlank { null }
                ParsedEnglishName(surname = surname, givenName = firstName)
            }
        }
    }
}

/*
 * Splits a Chinese full name into surname and given name. It uses a compound-surname set parsed
 * from a comma-separated CMS string, and otherwise falls back to a one-character surname.
 */
package com.melrefen.airlines.ui.passenger

import com.melrefen.airlines.repo.response.CmsInfo

/**
 * 中文姓名规则解析。
 *
 * 复姓词库来自 CMS 配置，没有复姓信息时回退到 1 位姓。
 */
class PassengerChineseNameParser(private val compoundSurnames: Set<String>) {

    fun parse(value: String?): ParsedChineseName {
        val fullName = value?.trim().orEmpty()
        // Input that is blank or has no Chinese character returns both fields as null.
        if (fullName.isBlank() || !fullName.any { isChineseCharacter(it) }) {
            return ParsedChineseName()
        }
        // A one-character name becomes the surname, and the given name stays null.
        if (fullName.length == 1) {
            return ParsedChineseName(surname = fullName)
        }

        // The first entry in set order that prefixes the name wins. For example, a 3-character
        // name starting with a 2-character entry splits into 2 + 1.
        val compoundSurname = compoundSurnames.firstOrNull { fullName.startsWith(it) }
        // A name no longer than its matching entry falls back to a one-character surname, so a
        // 2-character name equal to an entry splits 1 + 1.
        if (compoundSurname.isNullOrBlank() || fullName.length <= compoundSurname.length) {
            return fullName.take(1).let {
                ParsedChineseName(
                    surname = it,
                    givenName = fullName.drop(1)
                )
            }
        }

        return ParsedChineseName(
            surname = compoundSurname,
            givenName = fullName.removePrefix(compoundSurname)
        )
    }

    companion object {
        fun fromCmsInfo(cmsInfo: CmsInfo?): PassengerChineseNameParser {
            return PassengerChineseNameParser(
                parseCmsCompoundSurnames(cmsInfo?.detail)
            )
        }

        internal fun parseCmsCompoundSurnames(raw: String?): Set<String> {
            if (raw.isNullOrBlank()) {
                return emptySet()
            }
            // Entries are trimmed, kept only with at least 2 characters that are all Chinese, and
            // duplicates collapse.
            return raw.split(",")
                .asSequence()
                .map(String::trim)
                .filter { it.length >= 2 && it.all(::isChineseCharacter) }
                .toSet()
        }
    }
}

/*
 * Enumerates info tags with code and label; fromCode yields UNKNOWN when no constant's code
 * matches.
 */
package com.melrefen.airlines.api.model.passenger

enum class ApiInfoTag(val code: String, val label: String) {
    CT_FAMILY("ct-family", "大客户家属"),
    UNKNOWN("", "");

    companion object {
        fun fromCode(code: String): ApiInfoTag = values().firstOrNull { it.code == code } ?: UNKNOWN
    }
}

/*
 * Maps passenger info-tag codes from the API to enum values with display labels.
 */
package com.melrefen.airlines.data.model.passenger

enum class InfoTag(val code: String, val label: String) {
    CT_FAMILY("ct-family", "大客户家属"),

    UNKNOWN("", "");

    companion object {
        fun fromCode(code: String): InfoTag {
            // Any code that matches no entry falls back to UNKNOWN, so callers never get null.
            return values().find { it.code == code } ?: UNKNOWN
        }
    }
}

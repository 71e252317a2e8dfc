/*
 * Maps a style string from screen arguments to a floating or full presentation.
 */
package com.melrefen.airlines.ui.authorize

enum class AuthorizeUiStyle(val value: String) {
    FLOAT("float"),
    FULL("full");

    companion object {
        /**
         * Matching ignores case, so "Full" gives FULL, while empty or unknown text gives FLOAT.
         */
        fun fromValue(value: String): AuthorizeUiStyle {
            val result: AuthorizeUiStyle? = AuthorizeUiStyle
                .values()
                .find { it.value.equals(value, true) }
            return result ?: FLOAT
        }
    }
}

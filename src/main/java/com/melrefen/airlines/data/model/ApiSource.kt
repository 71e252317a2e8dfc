/*
 * API sources keyed by a short string; from() matches keys ignoring case and returns null when
 * none match.
 */
package com.melrefen.airlines.data.model

enum class ApiSource(val key: String) {
    OJ("OJ"),
    EYE("AE") ;

    companion object {

        @JvmStatic
        fun from(key: String?) :ApiSource? =
            values().find { it.key.equals(key, ignoreCase = true) }
    }

}

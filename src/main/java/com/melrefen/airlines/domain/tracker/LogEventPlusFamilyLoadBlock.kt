/*
 * Builds the name and type parameter map for a tracking event, turning null inputs into empty
 * strings so both keys always exist.
 */
package com.melrefen.airlines.domain.tracker

import kotlin.jvm.functions.Function0

internal class LogEventPlusFamilyLoadBlock(
    private val name: String?,
    private val type: String?
) : Function0<Map<String, String>> {
    /**
     * Each invoke call builds a new map.
     */
    override fun invoke(): Map<String, String> {
        return mapOf(
            "HU_APP_name" to (name ?: ""),
            "HU_APP_type" to (type ?: "")
        )
    }
}

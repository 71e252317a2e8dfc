/*
 * Supplies a name-and-type tracking parameter map, substituting empty strings for null arguments
 * so neither key is ever missing.
 */
package com.melrefen.airlines.domain.tracker

import kotlin.jvm.functions.Function0

internal class LogEventPlusCabinListMorePriceLoadBlock(
    private val name: String?,
    private val type: String?
) : Function0<Map<String, String>> {
    /**
     * Both entries are rebuilt on every call.
     */
    override fun invoke(): Map<String, String> {
        return mapOf(
            "HU_APP_name" to (name ?: ""),
            "HU_APP_type" to (type ?: "")
        )
    }
}

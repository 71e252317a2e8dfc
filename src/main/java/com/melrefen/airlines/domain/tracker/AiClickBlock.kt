/*
 * Builds a one-entry tracker map that holds the event value under the type key.
 */
package com.melrefen.airlines.domain.tracker

internal class AiClickBlock(private val eventValue: String) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return mapOf("HU_APP_type" to eventValue)
    }
}

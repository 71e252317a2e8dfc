/*
 * Builds a two-entry tracker map of name and type, each null value replaced by an empty string.
 */
package com.melrefen.airlines.domain.tracker

internal class PlusAdClickBlock(private val name: String?, private val type: String?) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return mapOf("HU_APP_name" to (name ?: ""), "HU_APP_type" to (type ?: ""))
    }
}

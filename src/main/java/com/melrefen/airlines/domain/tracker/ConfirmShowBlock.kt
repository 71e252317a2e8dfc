/*
 * Builds a one-entry tracker map of the shown name; a null name becomes an empty string.
 */
package com.melrefen.airlines.domain.tracker

internal class ConfirmShowBlock(private val name: String?) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> {
        return mapOf("HU_APP_name" to (name ?: ""))
    }
}

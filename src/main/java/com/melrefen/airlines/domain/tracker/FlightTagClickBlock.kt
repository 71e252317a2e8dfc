/*
 * Builds a one-entry tracker map that carries the clicked tag title unchanged.
 */
package com.melrefen.airlines.domain.tracker

internal class FlightTagClickBlock(
    private val tagTitle: String,
) : () -> Map<String, String> {
    override fun invoke(): Map<String, String> = mapOf(
        "HU_APP_title" to tagTitle,
    )
}

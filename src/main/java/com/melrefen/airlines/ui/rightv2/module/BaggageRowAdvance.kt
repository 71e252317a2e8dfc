/*
 * Baggage row with a name and content; the other fields are optional, with null, empty or false
 * defaults.
 */
package com.melrefen.airlines.ui.rightv2.module

data class BaggageRowAdvance(
    val name: String,
    val content: String,
    override val ruleType: String? = null,
    val previewUrl: String? = null,
    val addition: String = "",
    val emptyState: Boolean = false,
) : AbsBaggageAdvance(ruleType)

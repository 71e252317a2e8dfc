/*
 * Baggage item holding content text, with ruleType narrowed to non-null.
 */
package com.melrefen.airlines.ui.rightv2.module

data class BaggageDescAdvance(
    val content: String,
    override val ruleType: String,
) : AbsBaggageAdvance(ruleType)

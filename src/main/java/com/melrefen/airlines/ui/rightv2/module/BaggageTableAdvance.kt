/*
 * Holds a baggage table's optional title, cabin and rows, outside the AbsBaggageAdvance hierarchy.
 */
package com.melrefen.airlines.ui.rightv2.module

data class BaggageTableAdvance(
    val title: String?,
    val cabin: String?,
    val tableList: List<Any>?,
)

/*
 * Carries a type, a count and a nullable column count that defaults to 2.
 */
package com.melrefen.airlines.ui.home.waterfall

data class SortConfig(
    val type: String,
    val count: Int,
    val columns: Int? = 2
)

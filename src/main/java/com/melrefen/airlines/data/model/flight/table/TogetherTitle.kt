/*
 * Holds a non-null title tip that defaults to empty, so callers may omit it.
 */
package com.melrefen.airlines.data.model.flight.table

data class TogetherTitle(
    val titleTip: String = ""
)

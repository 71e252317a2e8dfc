/*
 * Helpers that pair a key with an empty map and cap an offer's value.
 */
package com.melrefen.airlines.data.model.activity

import java.math.BigDecimal

fun pairWithEmptyMap(key: String) = key to emptyMap<String, Any>()

fun AvailableActivity.capPreferentialValue(claim: BigDecimal): BigDecimal {
    // A null or non-numeric value counts as zero, so 30 capped by a claim of 20 gives 20.
    val rawValue = this.preferentialValue?.toBigDecimalOrNull() ?: BigDecimal.ZERO
    return if (rawValue > claim) claim else rawValue
}

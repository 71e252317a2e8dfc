/*
 * Builds underscore-joined string keys: a two-key search list and prefixed value lists.
 */
package com.melrefen.airlines.data.mappers

/**
 * For itemKey a and urls [x, y], dropLast yields a_y, otherwise a_x_y; fixedKey comes second.
 */
fun buildSearchKeys(
    itemKey: String,
    fixedKey: String,
    urls: List<String>,
    dropLast: Boolean,
): List<String> {
    return listOf(
        if (dropLast) {
            "${itemKey}_${urls.last()}"
        } else {
            "${itemKey}_${urls.joinToString("_")}"
        },
        fixedKey,
    )
}

fun prefixEach(prefix: String, values: List<String>) = values.map { "${prefix}_$it" }

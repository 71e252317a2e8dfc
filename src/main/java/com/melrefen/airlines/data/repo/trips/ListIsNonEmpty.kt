/*
 * Null-safe emptiness check: true only for a non-null list that holds at least one element.
 */
package com.melrefen.airlines.data.repo.trips

fun <T> List<T>?.isNonEmpty(): Boolean {
    return !isNullOrEmpty()
}

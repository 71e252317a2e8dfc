/*
 * Caps a list at max items through a subList view. A negative max gives an empty list.
 */
@file:JvmName("ListUtilsKt")

package com.melrefen.airlines.base.utils

fun <T> List<T>.limitList(max: Int): List<T> {
    return when {
        isEmpty() -> emptyList()
        size <= max -> this
        else -> this.subList(0, max.coerceAtLeast(0))
    }
}

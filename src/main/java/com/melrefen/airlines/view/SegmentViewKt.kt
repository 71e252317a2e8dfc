/*
 * Reports whether a list has no non-blank string; an empty list counts as true.
 */
package com.melrefen.airlines.view

fun List<String?>.allBlank(): Boolean {
    return if (isEmpty()) true else {
        this.firstOrNull { it.isNullOrBlank().not() } == null
    }
}

/*
 * Pairs a list's first visible item index with its scroll offset, which the direction detector
 * compares.
 */
package com.melrefen.airlines.ui.home

internal data class HomeScrollPosition(
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int,
)

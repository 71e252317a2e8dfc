/*
 * Captures a scroll-in-progress flag together with the list position; toScrollPosition drops the
 * flag to give the value the direction detector takes.
 */
package com.melrefen.airlines.ui.home

private data class HomeScrollSnapshot(
    val isScrollInProgress: Boolean,
    val firstVisibleItemIndex: Int,
    val firstVisibleItemScrollOffset: Int,
) {
    fun toScrollPosition(): HomeScrollPosition {
        return HomeScrollPosition(
            firstVisibleItemIndex = firstVisibleItemIndex,
            firstVisibleItemScrollOffset = firstVisibleItemScrollOffset,
        )
    }
}

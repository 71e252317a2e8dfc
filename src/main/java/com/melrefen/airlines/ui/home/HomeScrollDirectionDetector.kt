/*
 * Works out whether a list scrolled forward or back by comparing each new position with the last
 * position at which a direction was reported.
 */
package com.melrefen.airlines.ui.home

internal class HomeScrollDirectionDetector(
    private val threshold: Int = 12,
) {
    private var lastPosition: HomeScrollPosition? = null

    fun reset(position: HomeScrollPosition) {
        lastPosition = position
    }

    // Returns null while the position has not moved past the threshold since the last detected change.
    fun detectDirection(position: HomeScrollPosition): Boolean? {
        val previous = lastPosition
        // The first call only records a starting point and reports no direction.
        if (previous == null) {
            lastPosition = position
            return null
        }

        val direction = when {
            // A change of first visible item decides the direction whatever the offset is; true
            // means toward later items.
            position.firstVisibleItemIndex > previous.firstVisibleItemIndex -> true
            position.firstVisibleItemIndex < previous.firstVisibleItemIndex -> false
            // With threshold 12, an offset of 30 moving to 40 gives null and keeps 30 as the base,
            // so a later 45 gives true.
            position.firstVisibleItemScrollOffset - previous.firstVisibleItemScrollOffset >= threshold -> true
            previous.firstVisibleItemScrollOffset - position.firstVisibleItemScrollOffset >= threshold -> false
            else -> null
        }

        if (direction != null) {
            lastPosition = position
        }

        return direction
    }
}

/*
 * Returns the negated integer argument, so 48 becomes -48.
 */
package com.melrefen.airlines.ui.trips.view

internal object NoticeIndexNegation : (Int) -> Int {
    override fun invoke(value: Int): Int {
        return -value
    }
}

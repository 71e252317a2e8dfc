package com.melrefen.airlines.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

/**
 * Reads scrollState.firstVisibleItemIndex on every call, so each result reflects the current state.
 */
private class HomeContent281(private val scrollState: LazyStaggeredGridState) : () -> Int {
    override fun invoke(): Int {
        return scrollState.firstVisibleItemIndex
    }
}

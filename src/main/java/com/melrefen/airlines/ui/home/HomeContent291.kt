/*
 * Builds a fresh HomeScrollSnapshot from the held grid state on every call, so each snapshot
 * reflects the state at that moment.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState

private class HomeContent291(private val scrollState: LazyStaggeredGridState) : () -> HomeScrollSnapshot {
    override fun invoke(): HomeScrollSnapshot {
        // The three fields are filled from the state's c, o and p results.
        return HomeScrollSnapshot(
            firstVisibleItemIndex = scrollState.c(),
            firstVisibleItemOffset = scrollState.o(),
            isScrollInProgress = scrollState.p(),
        )
    }
}

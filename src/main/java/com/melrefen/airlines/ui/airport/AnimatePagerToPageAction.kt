/*
 * Wraps a pager page change as a no-argument action, so non-suspending code can trigger the
 * animated scroll.
 */
package com.melrefen.airlines.ui.airport

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
internal class AnimatePagerToPageAction(
    private val scope: CoroutineScope,
    private val pagerState: PagerState,
    private val index: Int
): () -> Unit {
    /**
     * Launching in the held scope lets invoke return at once while the animation runs as a
     * coroutine.
     */
    override fun invoke() {
        scope.launch { animatePagerToPage(pagerState, index) }
    }
}

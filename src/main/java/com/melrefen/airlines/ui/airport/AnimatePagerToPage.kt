/*
 * Suspends while the pager animates a scroll to the given page index.
 */
package com.melrefen.airlines.ui.airport

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
internal suspend fun animatePagerToPage(
    pagerState: PagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}

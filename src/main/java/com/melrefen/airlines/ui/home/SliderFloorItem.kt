/*
 * Produces the home grid item for the slider floor, handing the CMS entries to FloorCarousel at
 * full width with 4dp top padding.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.CmsInfo
import unnamed.FloorCarousel

/**
 * No filtering or empty check happens here, so an empty list reaches FloorCarousel unchanged.
 */
internal fun sliderFloorItem(
    sliders: List<CmsInfo>
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        FloorCarousel(
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth(),
            data = sliders
        )
    }
}

/*
 * Builds the activity floor of the home staggered grid as an item content lambda that draws
 * FloorActivityGrid at full width with 16dp top padding.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.home.floor.FloorActivityGrid

/**
 * The list is captured when the lambda is built, so new data needs a fresh call.
 */
internal fun activityFloorItem(
    floorActivityStates: List<CmsInfo>
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        FloorActivityGrid(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            states = floorActivityStates,
        )
    }
}

/*
 * Returns an item content lambda for the home grid that draws the live floor, FloorLive, at full
 * width and 24dp below the item above it.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.home.floor.FloorLive
import com.melrefen.airlines.ui.home.floor.FloorLiveState

internal fun liveFloorItem(
    liveState: FloorLiveState
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    // The lambda has LazyStaggeredGridItemScope as its receiver, so callers hand it to a lazy
    // staggered grid as item content.
    return {
        FloorLive(
            state = liveState,
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth(),
        )
    }
}

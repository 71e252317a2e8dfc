/*
 * Creates the header item above the home waterfall section, showing WaterFallHeader with the floor
 * title as the city and forwarding location swapper taps to the caller.
 */
package com.melrefen.airlines.ui.home

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melrefen.airlines.ui.home.floor.FloorWaterFall
import com.melrefen.airlines.ui.home.waterfall.WaterFallHeader

internal fun waterFallItem(
    waterFallStates: FloorWaterFall,
    onClickLocationSwapper: () -> Unit
): @Composable LazyStaggeredGridItemScope.() -> Unit {
    return {
        // The chained paddings add up to 12dp on each side, 16dp above and 4dp below, and a null
        // title shows as an empty city name.
        WaterFallHeader(
            modifier = Modifier
                .padding(horizontal = 12.dp)
                .padding(top = 16.dp)
                .padding(bottom = 4.dp)
                .fillMaxWidth(),
            city = waterFallStates.title ?: "",
            onClickLocationSwapper = onClickLocationSwapper
        )
    }
}

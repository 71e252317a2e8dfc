/*
 * Holds one shared composable lambda that draws a 0.5 dp divider in the theme's sand color, so
 * every caller reuses the same instance.
 */
package com.melrefen.airlines.ui.airport

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import com.melrefen.airlines.ui.compose.theme.HNAColors

internal object ComposableSingletonsAirportList {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.5.dp, color = HNAColors.sand)
    }
}

/*
 * Draws the Compose bottom bar from the view model's tab states and passes each tab the bar
 * reports to setMainTab.
 */
package com.melrefen.airlines.ui.main

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melrefen.airlines.ui.compose.rememberStateWithLifecycle

@Composable
fun MainUI(
    modifier: Modifier = Modifier,
    model: MainViewModel,
) {
    // Collected with lifecycle awareness, so the bar recomposes whenever tabStates emits.
    val tabStates by rememberStateWithLifecycle(model.tabStates)
    Box(modifier) {
        BottomNavBar(
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            state = tabStates
        ) { model.setMainTab(it) }
    }
}

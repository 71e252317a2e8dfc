/*
 * Turns a StateFlow into Compose State that collects only while the lifecycle is at least
 * minActiveState (STARTED by default) and stops collecting below it.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> rememberStateWithLifecycle(
    stateFlow: StateFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): State<T> {
    // Seeding from the flow's current value, remembered per stateFlow, lets the first frame show
    // real data before collection begins.
    val initialValue = remember(stateFlow) { stateFlow.value }
    return produceState(initialValue = initialValue, stateFlow, lifecycle, minActiveState) {
        lifecycle.repeatOnLifecycle(state = minActiveState) {
            stateFlow.collect { this@produceState.value = it }
        }
    }
}

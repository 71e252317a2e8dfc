package com.melrefen.airlines.ui.home

import kotlinx.coroutines.flow.FlowCollector

/**
 * Values below 1, including 0 and negatives, are dropped without calling action.
 */
private class HomeContent282(private val action: () -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        emitIfScrolled(value)
    }

    // Runs the action once the observed value reaches 1 or more.
    private suspend fun emitIfScrolled(it: Int) {
        if (it >= 1) {
            action()
        }
    }
}

/*
 * Collects scroll snapshots, passing the direction flag from the shared detector to the action
 * while a scroll runs, and handing idle snapshots back to that detector as its stored position.
 */
package com.melrefen.airlines.ui.home

import kotlinx.coroutines.flow.FlowCollector

private class HomeContent292(
    private val detector: HomeScrollDirectionDetector,
    private val action: (Boolean) -> Unit
) :
    FlowCollector<HomeScrollSnapshot> {
    override suspend fun emit(value: HomeScrollSnapshot) {
        // While scrolling, report a detected direction; otherwise remember the resting position.
        if (value.isScrollInProgress) {
            val shouldExpand = detector.detectDirection(value.toScrollPosition())
            // A null result reports nothing, so the action is skipped for that snapshot.
            if (shouldExpand != null) {
                action(shouldExpand)
            }
        } else {
            detector.setLastPosition(value.toScrollPosition())
        }
    }
}

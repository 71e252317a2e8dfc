/*
 * A callback that clears the network client filter by passing null each time it runs.
 */
package com.melrefen.airlines.inspector

private class ResetNetworkClientFilterAction(
    private val actions: InspectorPanelActions
) : () -> Unit {

    override fun invoke() {
        actions.updateNetworkClientFilter(null)
    }
}

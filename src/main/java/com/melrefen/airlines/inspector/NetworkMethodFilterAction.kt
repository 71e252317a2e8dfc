/*
 * A no-argument callback that applies the captured method filter through the panel actions each
 * time it runs.
 */
package com.melrefen.airlines.inspector

private class NetworkMethodFilterAction(
    private val actions: InspectorPanelActions,
    private val filter: InspectorNetworkMethodFilter
) : () -> Unit {

    override fun invoke() {
        actions.updateNetworkMethodFilter(filter)
    }
}

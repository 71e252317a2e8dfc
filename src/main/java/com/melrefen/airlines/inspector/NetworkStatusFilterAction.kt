/*
 * A no-argument callback that applies the captured status filter through the panel actions each
 * time it runs.
 */
package com.melrefen.airlines.inspector

private class NetworkStatusFilterAction(
    private val actions: InspectorPanelActions,
    private val filter: InspectorNetworkStatusFilter
) : () -> Unit {

    override fun invoke() {
        actions.updateNetworkStatusFilter(filter)
    }
}

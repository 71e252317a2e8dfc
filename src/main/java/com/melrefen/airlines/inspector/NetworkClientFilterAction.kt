/*
 * A no-argument callback that, each time it runs, sets the network client filter to the captured
 * client.
 */
package com.melrefen.airlines.inspector

private class NetworkClientFilterAction(
    private val actions: InspectorPanelActions,
    private val client: InspectorNetworkClient
) : () -> Unit {

    override fun invoke() {
        actions.updateNetworkClientFilter(client)
    }
}

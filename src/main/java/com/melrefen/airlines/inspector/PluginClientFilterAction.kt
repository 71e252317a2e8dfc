/*
 * Applies a fixed client as the plugin client filter each time it is invoked.
 */
package com.melrefen.airlines.inspector

internal class PluginClientFilterAction(
    private val actions: InspectorPanelActions,
    private val client: InspectorPluginClient
) : () -> Unit {
    override fun invoke(): Unit = actions.updatePluginClientFilter(client)
}

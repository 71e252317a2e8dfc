/*
 * Sets the plugin status filter to one fixed value each time it is invoked.
 */
package com.melrefen.airlines.inspector

internal class PluginStatusFilterAction(
    private val actions: InspectorPanelActions,
    private val filter: InspectorPluginStatusFilter
) : () -> Unit {
    override fun invoke(): Unit = actions.updatePluginStatusFilter(filter)
}

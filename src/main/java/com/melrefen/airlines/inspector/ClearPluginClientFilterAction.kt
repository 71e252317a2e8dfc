/*
 * Clears the plugin client filter by passing null to updatePluginClientFilter when invoked.
 */
package com.melrefen.airlines.inspector

internal class ClearPluginClientFilterAction(
    private val actions: InspectorPanelActions
) : () -> Unit {
    override fun invoke(): Unit = actions.updatePluginClientFilter(null)
}

/*
 * Selects the captured plugin record by its id through the panel actions when invoked.
 */
package com.melrefen.airlines.inspector

internal class PluginRecordSelectAction(
    private val actions: InspectorPanelActions,
    private val record: InspectorPluginRecord
) : () -> Unit {
    override fun invoke(): Unit = actions.selectPluginRecord(record.id)
}

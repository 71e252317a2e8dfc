/*
 * A callback that selects the captured network record by handing only its id to the panel actions.
 */
package com.melrefen.airlines.inspector

private class SelectNetworkRecordAction(
    private val actions: InspectorPanelActions,
    private val record: InspectorNetworkRecord
) : () -> Unit {

    override fun invoke() {
        actions.selectNetworkRecord(record.id)
    }
}

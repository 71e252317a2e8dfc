/*
 * Binds one tab to a selection callback and invokes the callback with that tab.
 */
package com.melrefen.airlines.inspector

internal class InspectorTabSelectAction(
    private val onSelectTab: (InspectorPanelTab) -> Unit,
    private val tab: InspectorPanelTab
) : () -> Unit {
    override fun invoke(): Unit = onSelectTab(tab)
}

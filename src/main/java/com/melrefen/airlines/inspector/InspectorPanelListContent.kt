/*
 * Fills a lazy list with the inspector panel's body. An open network detail record takes
 * precedence over an open plugin detail record, and either one hides the selected tab's section. A
 * 12dp spacer always closes the list.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class InspectorPanelListContent(
    private val networkDetailRecord: InspectorNetworkRecord?,
    private val pluginDetailRecord: InspectorPluginRecord?,
    private val state: InspectorUiState,
    private val actions: InspectorPanelActions
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // Branches are tried in order, so a network detail wins when both detail records are set.
        // Every one of the five tabs has its own branch.
        when {
            networkDetailRecord != null -> listScope.item {
                InspectorNetworkDetailContent(networkDetailRecord)
            }

            pluginDetailRecord != null -> listScope.item { InspectorPluginDetailContent(pluginDetailRecord) }

            // Overview is the only tab that adds two items: the summary content first, then its
            // action row.
            state.selectedTab == InspectorPanelTab.OVERVIEW -> {
                listScope.item { InspectorOverviewContent(state) }
                listScope.item { InspectorOverviewActions(state, actions) }
            }

            state.selectedTab == InspectorPanelTab.NETWORK -> listScope.item { InspectorNetworkSection(state, actions) }
            state.selectedTab == InspectorPanelTab.PLUGIN -> listScope.item { InspectorPluginSection(state, actions) }
            state.selectedTab == InspectorPanelTab.CACHE -> listScope.item { InspectorCacheSection(state, actions) }
            state.selectedTab == InspectorPanelTab.ROUTE -> listScope.item { InspectorRouteSection(state, actions) }
        }
        // This sits outside the when, so the spacer is added after whichever branch ran.
        listScope.item { Spacer(modifier = Modifier.height(12.dp)) }
    }
}

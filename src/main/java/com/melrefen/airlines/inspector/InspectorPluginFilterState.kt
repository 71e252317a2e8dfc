/*
 * Holds the text query, optional client and status choice used to filter inspector records.
 */
package com.melrefen.airlines.inspector

data class InspectorPluginFilterState(
    val query: String = "",
    val client: InspectorPluginClient? = null,
    val status: InspectorPluginStatusFilter = InspectorPluginStatusFilter.ALL,
)

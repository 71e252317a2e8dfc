/*
 * Holds the current filter selections; the defaults (empty query, ALL, ALL, null client) let every
 * record through.
 */
package com.melrefen.airlines.inspector

data class InspectorNetworkFilterState(
  val urlQuery: String = "",
  val method: InspectorNetworkMethodFilter = InspectorNetworkMethodFilter.ALL,
  val status: InspectorNetworkStatusFilter = InspectorNetworkStatusFilter.ALL,
  val client: InspectorNetworkClient? = null,
)

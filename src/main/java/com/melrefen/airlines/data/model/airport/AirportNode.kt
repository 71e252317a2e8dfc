/*
 * Tree node for an airport, with child nodes and nearby airports that both default to empty.
 */
package com.melrefen.airlines.data.model.airport

data class AirportNode(
  val node: Airport,
  val children: List<AirportNode> = emptyList(),

  val nearbyAirports: List<NearbyAirport> = emptyList(),

  val isMainSelectable: Boolean = true,
)

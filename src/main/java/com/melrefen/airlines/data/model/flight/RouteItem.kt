/*
 * Holds one route's flight nodes as an ordered mutable list, initially empty.
 */
package com.melrefen.airlines.data.model.flight

class RouteItem(val flightNodes: MutableList<FlightNode> = mutableListOf()) {

}

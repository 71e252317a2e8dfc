/*
 * Origin and segment id come from the first node and destination from the last; each throws
 * NoSuchElementException on an empty route.
 */
@file:JvmName("RouteItemKt")

package com.melrefen.airlines.data.model.flight

val RouteItem.orgPlace: Place get() = flightNodes.first().place

val RouteItem.dstPlace: Place get() = flightNodes.last().place

val RouteItem.segmentId: String get() = flightNodes.first().segmentId

package com.melrefen.airlines.inspector

/** A deep link or web address typed into the inspector, to open as its type says. */
data class InspectorRoute(
    val value: String,
    val type: InspectorRouteType,
)

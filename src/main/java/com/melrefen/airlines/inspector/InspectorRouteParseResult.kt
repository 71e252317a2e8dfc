/*
 * Holds a parsed route or error text; both fields default to null.
 */
package com.melrefen.airlines.inspector

data class InspectorRouteParseResult(
    val route: InspectorRoute? = null,
    val errorMessage: String? = null
)

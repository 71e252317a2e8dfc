/*
 * Holds a text payload together with a flag telling whether it was truncated.
 */
package com.melrefen.airlines.inspector

data class InspectorPluginPayload(
    val text: String = "",
    val isTruncated: Boolean = false,
)

package com.melrefen.airlines.inspector

/** One labelled line of the inspector's overview (e.g. "环境": the current environment). */
data class InspectorField(
    val label: String,
    val value: String,
)

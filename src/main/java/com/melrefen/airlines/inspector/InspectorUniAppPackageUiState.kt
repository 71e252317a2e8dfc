package com.melrefen.airlines.inspector

/**
 * One mini-program package as the inspector lists it: its app id, name and file, its version
 * label and the state message; a quiet entry (a skip, nothing to do) is shown dimmed.
 */
data class InspectorUniAppPackageUiState(
    val id: String,
    val name: String,
    val fileName: String,
    val versionLabel: String,
    val message: String,
    val isQuiet: Boolean,
)

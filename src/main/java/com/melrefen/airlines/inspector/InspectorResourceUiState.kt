package com.melrefen.airlines.inspector

/**
 * Defaults are display text, so a fresh instance renders before any refresh.
 */
data class InspectorResourceUiState(
    val version: String = "未知",
    val status: String = "等待刷新",
    val isRefreshing: Boolean = false,
    val hasError: Boolean = false,
    val deployedVersion: String = "未部署",
    val assetVersion: String = "无",
    val remoteVersion: String = "尚未拉取",
    /** The latest progress or failure text of a refresh, shown under the status. */
    val message: String? = null,
)

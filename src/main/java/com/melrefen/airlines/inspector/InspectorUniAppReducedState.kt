package com.melrefen.airlines.inspector

/**
 * uni app 事件归并后的摘要和包列表。
 */
internal data class InspectorUniAppReducedState(
    val summary: InspectorResourceUiState,
    val packages: List<InspectorUniAppPackageUiState>,
)

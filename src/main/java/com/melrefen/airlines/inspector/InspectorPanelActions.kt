/*
 * Groups every user action of the inspector panel into one immutable value of function types,
 * covering overview copying, refreshes, cache clearing, route launching, network and plugin record
 * browsing, tab selection, closing and pass-through toggling; the class holds no state or logic
 * and only forwards calls to whatever functions it was built with.
 */
package com.melrefen.airlines.inspector

/**
 * Callbacks that take an argument receive the value to apply, such as query text, a filter, a tab
 * or a Long record id; the "Selected" actions take none, so their target record is not passed
 * through here.
 */
internal data class InspectorPanelActions(
    val copyOverview: () -> Unit,
    val refreshH5: () -> Unit,
    val refreshAppConfig: () -> Unit,
    val refreshCmsSwitch: () -> Unit,
    val refreshUniApp: () -> Unit,
    val clearMemoryCaches: () -> Unit,
    val clearIdleWebViewPool: () -> Unit,
    val requestImageDiskCacheClear: () -> Unit,
    val updateRouteInput: (String) -> Unit,
    val requestRoutePaste: () -> Unit,
    val launchRoute: () -> Unit,
    val launchDebugDestination: (InspectorDebugDestination) -> Unit,
    val updateNetworkUrlQuery: (String) -> Unit,
    val updateNetworkMethodFilter: (InspectorNetworkMethodFilter) -> Unit,
    val updateNetworkStatusFilter: (InspectorNetworkStatusFilter) -> Unit,
    val updateNetworkClientFilter: (InspectorNetworkClient?) -> Unit,
    val selectNetworkRecord: (Long) -> Unit,
    val closeNetworkDetail: () -> Unit,
    val clearNetworkRecords: () -> Unit,
    val copySelectedNetworkRecord: () -> Unit,
    val copyNetworkRecords: () -> Unit,
    val replaySelectedNetworkRecord: () -> Unit,
    val updatePluginQuery: (String) -> Unit,
    val updatePluginClientFilter: (InspectorPluginClient?) -> Unit,
    val updatePluginStatusFilter: (InspectorPluginStatusFilter) -> Unit,
    val selectPluginRecord: (Long) -> Unit,
    val closePluginDetail: () -> Unit,
    val clearPluginRecords: () -> Unit,
    val copySelectedPluginRecord: () -> Unit,
    val copyPluginRecords: () -> Unit,
    val selectPanelTab: (InspectorPanelTab) -> Unit,
    val closePanel: () -> Unit,
    val togglePassThrough: () -> Unit
)

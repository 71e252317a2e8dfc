/*
 * Holds one immutable snapshot of the inspector panel: build and device facts, the state of each
 * resource version, captured network and plugin records with their filters and selections, and the
 * active tab. The derived properties are recomputed from the stored fields on every read. Selected
 * records are looked up by id in the current lists, and filtered lists are passed through the
 * filter objects. A copy with new lists or filters therefore updates everything derived from them
 * with no extra bookkeeping. The text functions turn the snapshot into plain text for the
 * overview, network and plugin tabs.
 */
package com.melrefen.airlines.inspector

/**
 * As a data class, its equality and copy cover only the constructor fields; the getters in the
 * body are not part of equals or hashCode.
 */
internal data class InspectorUiState(
    val versionName: String,
    val versionCode: Int,
    val applicationId: String,
    val area: String,
    val environment: String,
    val buildType: String,
    val manufacturer: String,
    val model: String,
    val androidVersion: String,
    val sdkVersion: Int,
    val screenResolution: String,
    val screenDpi: String,
    val density: Float,
    val densityDpi: Int,
    val cpuAbi: String,
    val guid: String,
    val hostIp: String,
    val uniSdkVersion: String,
    val h5: InspectorResourceUiState = InspectorResourceUiState(status = "正在读取本地版本"),
    val appConfig: InspectorResourceUiState = InspectorResourceUiState(),
    val cmsSwitch: InspectorResourceUiState = InspectorResourceUiState(),
    val uniApp: InspectorResourceUiState = InspectorResourceUiState(status = "正在读取安装版本"),
    val uniAppPackages: List<InspectorUniAppPackageUiState> = emptyList(),
    val routeInput: String = "",
    val routeError: String? = null,
    val activeCacheAction: InspectorCacheAction? = null,
    val cacheResult: String? = null,
    val isTestCenterAvailable: Boolean = false,
    val isFlightLayoutAvailable: Boolean = false,
    val networkRecords: List<InspectorNetworkRecord> = emptyList(),
    val networkFilter: InspectorNetworkFilterState = InspectorNetworkFilterState(),
    val selectedNetworkRecordId: Long? = null,
    val isNetworkReplaying: Boolean = false,
    val pluginRecords: List<InspectorPluginRecord> = emptyList(),
    val pluginFilter: InspectorPluginFilterState = InspectorPluginFilterState(),
    val selectedPluginRecordId: Long? = null,
    val selectedTab: InspectorPanelTab = InspectorPanelTab.OVERVIEW,
    val isPassThrough: Boolean = false,
    /** Whether the detail part of the panel is shown (mirrors the panel session). */
    val isPanelVisible: Boolean = false,
    /** Records faster than this many milliseconds are left out of the lists; null keeps all. */
    val panelDurationFilterMs: Long? = null,
) {
    // Built anew on every read, and its order is both the display order and the line order in
    // toOverviewText. Density joins two fields, so density 2.75 with densityDpi 440 shows as "2.75
    // Dpi: 440".
    val overviewFields: List<InspectorField>
        get() = listOf(
            InspectorField("版本", "$versionName ($versionCode)"),
            InspectorField("Application ID", applicationId),
            InspectorField("区域", area),
            InspectorField("环境", environment),
            InspectorField("构建类型", buildType),
            InspectorField("分辨率", screenResolution),
            InspectorField("Dpi", screenDpi),
            InspectorField("Density", "$density Dpi: $densityDpi"),
            InspectorField("系统版本", androidVersion),
            InspectorField("SDK版本", sdkVersion.toString()),
            InspectorField("手机型号", model),
            InspectorField("CPU型号(优先匹配)", cpuAbi),
            InspectorField("制造商", manufacturer),
            InspectorField("GUID/DID", guid),
            InspectorField("网关IP", hostIp),
        )

    // True only when the network tab is active and the selected id still matches a record. A stale
    // id left after records are replaced gives false, not an error.
    val hasSelectedNetworkRecord: Boolean
        get() = selectedTab == InspectorPanelTab.NETWORK && selectedNetworkRecord != null

    val hasSelectedPluginRecord: Boolean
        get() = selectedTab == InspectorPanelTab.PLUGIN && selectedPluginRecord != null

    // Searches the unfiltered list, so a selection still resolves when the current filter hides
    // that record. If ids repeat, the first match wins.
    val selectedNetworkRecord: InspectorNetworkRecord?
        get() {
            val recordId = selectedNetworkRecordId ?: return null
            return networkRecords.firstOrNull { it.id == recordId }
        }

    val selectedPluginRecord: InspectorPluginRecord?
        get() {
            val recordId = selectedPluginRecordId ?: return null
            return pluginRecords.firstOrNull { it.id == recordId }
        }

    // Runs the filter on every access, so toNetworkText reads it once into a local and reuses it.
    val filteredNetworkRecords: List<InspectorNetworkRecord>
        get() = InspectorNetworkFilters.filter(networkRecords, networkFilter)

    val filteredPluginRecords: List<InspectorPluginRecord>
        get() = InspectorPluginFilters.filter(pluginRecords, pluginFilter)

    // Whitespace-only versions count as blank and also show as "-".
    val uniSdkVersionLabel: String
        get() = uniSdkVersion.ifBlank { "-" }

    // Sections are split by an empty line, and the final trim drops the trailing newline. The
    // remote H5 line merges remoteVersion with status through the reducer's joinMessage extension,
    // which is why it runs inside with().
    fun toOverviewText(): String = buildString {
        appendLine("概览")
        overviewFields.forEach { appendLine("${it.label}: ${it.value}") }
        appendLine()
        appendLine("资源版本")
        appendLine("H5")
        appendLine("  部署: ${h5.deployedVersion}")
        appendLine("  内置: ${h5.assetVersion}")
        appendLine("  远程: ${with(InspectorResourceStateReducer) { h5.remoteVersion.joinMessage(h5.status) }}")
        appendLine("App 配置: ${appConfig.version} / ${appConfig.status}")
        appendLine("CMS 功能开关: ${cmsSwitch.version} / ${cmsSwitch.status}")
        appendLine("UniApp: ${uniApp.status}")
        appendLine("UniSDK: $uniSdkVersionLabel")
        // Each package adds four indented lines under the UniSDK line; an empty list adds nothing.
        uniAppPackages.forEach { uniAppPackage ->
            appendLine("  ${uniAppPackage.name}")
            appendLine("    版本: ${uniAppPackage.versionLabel}")
            appendLine("    文件: ${uniAppPackage.fileName}")
            appendLine("    状态: ${uniAppPackage.message}")
        }
    }.trim()

    // The header shows filtered over total, so 3 of 10 records left by the filter gives "网络 3/10".
    // Only the filtered records are listed, one line each.
    fun toNetworkText(): String {
        val records = filteredNetworkRecords
        return buildString {
            appendLine("网络 ${records.size}/${networkRecords.size}")
            records.forEach { record ->
                appendLine(
                    "${record.formatRecordId()} ${record.formatCapturedTime()} ${record.client.label} " +
                        "${record.method} ${record.statusText} ${record.formatDuration()} ${record.url}"
                )
            }
        }.trim()
    }

    // Has the same shape as the network text, with the plugin record's own labels for id, time,
    // mode, status and duration.
    fun toPluginText(): String {
        val records = filteredPluginRecords
        return buildString {
            appendLine("插件 ${records.size}/${pluginRecords.size}")
            records.forEach { record ->
                appendLine(
                    "${record.idLabel} ${record.timeText} ${record.client.label} ${record.modeLabel} " +
                        "${record.statusLabel} ${record.durationText} ${record.summary}"
                )
            }
        }.trim()
    }
}

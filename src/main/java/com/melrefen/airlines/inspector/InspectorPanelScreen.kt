package com.melrefen.airlines.inspector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

private val PanelTextColor = Color(0xFF1E1E1F)
private val PanelSecondaryColor = Color(0xFF646466)
private val PanelErrorColor = Color(0xFFE33B35)
private val ChipSelectedColor = Color(0xFF2A85FF)
private val ChipColor = Color(0xFFF0F1F5)

/**
 * The inspector panel: a header (pass-through switch, close), the tab row and the content of the
 * selected tab. Every user action goes out through [actions]; the panel keeps no state of its own.
 */
@Composable
internal fun InspectorPanelScreen(
    uiState: InspectorUiState,
    actions: InspectorPanelActions,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "调试面板",
                modifier = Modifier.weight(1f),
                color = PanelTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            TextButton(onClick = actions.togglePassThrough) {
                Text(if (uiState.isPassThrough) "穿透: 开" else "穿透: 关")
            }
            TextButton(onClick = actions.closePanel) { Text("关闭") }
        }
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            InspectorPanelTab.values().forEach { tab ->
                Chip(tab.title, tab == uiState.selectedTab) { actions.selectPanelTab(tab) }
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        when (uiState.selectedTab) {
            InspectorPanelTab.OVERVIEW -> OverviewTab(uiState, actions)
            InspectorPanelTab.NETWORK -> NetworkTab(uiState, actions)
            InspectorPanelTab.PLUGIN -> PluginTab(uiState, actions)
            InspectorPanelTab.CACHE -> CacheTab(uiState, actions)
            InspectorPanelTab.ROUTE -> RouteTab(uiState, actions)
        }
    }
}

@Composable
private fun OverviewTab(uiState: InspectorUiState, actions: InspectorPanelActions) {
    LazyColumn(modifier = Modifier.heightIn(max = 480.dp)) {
        items(uiState.overviewFields) { field ->
            Row(modifier = Modifier.padding(vertical = 2.dp)) {
                Text(field.label, modifier = Modifier.width(120.dp), color = PanelSecondaryColor, fontSize = 12.sp)
                Text(field.value, color = PanelTextColor, fontSize = 12.sp)
            }
        }
        item {
            Divider(modifier = Modifier.padding(vertical = 8.dp))
            ResourceRow("H5", uiState.h5, actions.refreshH5)
            ResourceRow("App 配置", uiState.appConfig, actions.refreshAppConfig)
            ResourceRow("CMS 功能开关", uiState.cmsSwitch, actions.refreshCmsSwitch)
            ResourceRow("UniApp (SDK ${uniSdkLabel(uiState)})", uiState.uniApp, actions.refreshUniApp)
        }
        items(uiState.uniAppPackages) { pkg ->
            Column(modifier = Modifier.padding(start = 12.dp, top = 4.dp)) {
                Text("${pkg.name} ${pkg.versionLabel}", color = if (pkg.isQuiet) PanelSecondaryColor else PanelTextColor, fontSize = 12.sp)
                Text(pkg.message, color = PanelSecondaryColor, fontSize = 11.sp)
            }
        }
        item {
            TextButton(onClick = actions.copyOverview) { Text("复制概览") }
        }
    }
}

private fun uniSdkLabel(uiState: InspectorUiState): String = uiState.uniSdkVersionLabel

@Composable
private fun ResourceRow(title: String, state: InspectorResourceUiState, onRefresh: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text("$title  ${state.version}", color = PanelTextColor, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            Text(
                text = state.status,
                color = if (state.hasError) PanelErrorColor else PanelSecondaryColor,
                fontSize = 12.sp,
            )
            state.message?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = PanelSecondaryColor, fontSize = 11.sp)
            }
        }
        TextButton(onClick = onRefresh, enabled = !state.isRefreshing) {
            Text(if (state.isRefreshing) "刷新中" else "刷新")
        }
    }
}

@Composable
private fun NetworkTab(uiState: InspectorUiState, actions: InspectorPanelActions) {
    val selected = uiState.selectedNetworkRecord
    if (selected != null && uiState.hasSelectedNetworkRecord) {
        DetailView(
            text = selected.buildSummary(),
            onClose = actions.closeNetworkDetail,
            onCopy = actions.copySelectedNetworkRecord,
            extraLabel = if (uiState.isNetworkReplaying) "重放中" else "重放",
            onExtra = actions.replaySelectedNetworkRecord,
        )
        return
    }
    OutlinedTextField(
        value = uiState.networkFilter.urlQuery,
        onValueChange = actions.updateNetworkUrlQuery,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text("URL 关键字") },
    )
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        InspectorNetworkMethodFilter.values().forEach { method ->
            Chip(method.label, method == uiState.networkFilter.method) { actions.updateNetworkMethodFilter(method) }
        }
    }
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        InspectorNetworkStatusFilter.values().forEach { status ->
            Chip(status.label, status == uiState.networkFilter.status) { actions.updateNetworkStatusFilter(status) }
        }
    }
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        Chip("全部来源", uiState.networkFilter.client == null) { actions.updateNetworkClientFilter(null) }
        InspectorNetworkClient.values().forEach { client ->
            Chip(client.label, client == uiState.networkFilter.client) { actions.updateNetworkClientFilter(client) }
        }
    }
    Row {
        TextButton(onClick = actions.copyNetworkRecords) { Text("复制全部") }
        TextButton(onClick = actions.clearNetworkRecords) { Text("清空") }
    }
    val records = uiState.filteredNetworkRecords
    LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
        items(records, key = { it.id }) { record ->
            RecordRow(
                title = "${record.formatRecordId()} ${record.method} ${record.statusText} ${record.formatDuration()}",
                subtitle = record.displayUrl,
                onClick = { actions.selectNetworkRecord(record.id) },
            )
        }
    }
}

@Composable
private fun PluginTab(uiState: InspectorUiState, actions: InspectorPanelActions) {
    val selected = uiState.selectedPluginRecord
    if (selected != null && uiState.hasSelectedPluginRecord) {
        DetailView(
            text = selected.toDetailText(),
            onClose = actions.closePluginDetail,
            onCopy = actions.copySelectedPluginRecord,
        )
        return
    }
    OutlinedTextField(
        value = uiState.pluginFilter.query,
        onValueChange = actions.updatePluginQuery,
        modifier = Modifier.fillMaxWidth(),
        singleLine = true,
        label = { Text("插件关键字") },
    )
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        Chip("全部来源", uiState.pluginFilter.client == null) { actions.updatePluginClientFilter(null) }
        InspectorPluginClient.values().forEach { client ->
            Chip(client.label, client == uiState.pluginFilter.client) { actions.updatePluginClientFilter(client) }
        }
    }
    Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
        InspectorPluginStatusFilter.values().forEach { status ->
            Chip(status.label, status == uiState.pluginFilter.status) { actions.updatePluginStatusFilter(status) }
        }
    }
    Row {
        TextButton(onClick = actions.copyPluginRecords) { Text("复制全部") }
        TextButton(onClick = actions.clearPluginRecords) { Text("清空") }
    }
    val records = uiState.filteredPluginRecords
    LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
        items(records, key = { it.id }) { record ->
            RecordRow(
                title = "${record.idLabel} ${record.qualifiedName} ${record.statusLabel} ${record.durationText}",
                subtitle = record.summary,
                onClick = { actions.selectPluginRecord(record.id) },
            )
        }
    }
}

@Composable
private fun CacheTab(uiState: InspectorUiState, actions: InspectorPanelActions) {
    val busy = uiState.activeCacheAction != null
    Column {
        TextButton(onClick = actions.clearMemoryCaches, enabled = !busy) { Text("清理内存缓存") }
        TextButton(onClick = actions.clearIdleWebViewPool, enabled = !busy) { Text("清理空闲 WebView 池") }
        TextButton(onClick = actions.requestImageDiskCacheClear, enabled = !busy) { Text("清理图片磁盘缓存") }
        uiState.cacheResult?.let { Text(it, color = PanelSecondaryColor, fontSize = 12.sp) }
    }
}

@Composable
private fun RouteTab(uiState: InspectorUiState, actions: InspectorPanelActions) {
    Column {
        OutlinedTextField(
            value = uiState.routeInput,
            onValueChange = actions.updateRouteInput,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("路由 / 链接") },
            isError = uiState.routeError != null,
        )
        uiState.routeError?.let { Text(it, color = PanelErrorColor, fontSize = 12.sp) }
        Row {
            TextButton(onClick = actions.requestRoutePaste) { Text("粘贴") }
            TextButton(onClick = actions.launchRoute) { Text("打开") }
        }
        if (uiState.isTestCenterAvailable) {
            TextButton(onClick = { actions.launchDebugDestination(InspectorDebugDestination.TEST_CENTER) }) {
                Text(InspectorDebugDestination.TEST_CENTER.title)
            }
        }
        if (uiState.isFlightLayoutAvailable) {
            TextButton(onClick = { actions.launchDebugDestination(InspectorDebugDestination.FLIGHT_LAYOUT) }) {
                Text(InspectorDebugDestination.FLIGHT_LAYOUT.title)
            }
        }
    }
}

@Composable
private fun DetailView(
    text: String,
    onClose: () -> Unit,
    onCopy: () -> Unit,
    extraLabel: String? = null,
    onExtra: (() -> Unit)? = null,
) {
    Column {
        Row {
            TextButton(onClick = onClose) { Text("返回") }
            TextButton(onClick = onCopy) { Text("复制") }
            if (extraLabel != null && onExtra != null) {
                TextButton(onClick = onExtra) { Text(extraLabel) }
            }
        }
        LazyColumn(modifier = Modifier.heightIn(max = 420.dp)) {
            item { Text(text, color = PanelTextColor, fontSize = 12.sp) }
        }
    }
}

@Composable
private fun RecordRow(title: String, subtitle: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 6.dp)
    ) {
        Text(title, color = PanelTextColor, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        Text(subtitle, color = PanelSecondaryColor, fontSize = 11.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
    Divider()
}

@Composable
private fun Chip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        modifier = Modifier
            .padding(end = 6.dp, top = 4.dp, bottom = 4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) ChipSelectedColor else ChipColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
        color = if (selected) Color.White else PanelTextColor,
        fontSize = 12.sp,
    )
}

/*
 * Backs a debug inspector panel by keeping one InspectorUiState in a StateFlow and sending
 * one-shot InspectorEffects, such as launching screens, copying text and showing messages, through
 * a SharedFlow for the UI to carry out. Construction subscribes to H5 module LiveData, upgrade
 * events, the CMS switch config, UniApp snapshots and the network and plugin record stores, and
 * loads installed H5 versions on the IO dispatcher. Each source folds its data into the state with
 * copy inside update. Refresh actions mark a resource as refreshing and start a request whose
 * progress mostly comes back through those subscriptions. Tab and panel visibility are written
 * both to the state and to panelSessionStore, and the initial state reads them back from that
 * store.
 */
package com.melrefen.airlines.inspector

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.h5.H5Manager
import com.melrefen.airlines.h5.mpplugin.UniAppPackageManager
import com.melrefen.airlines.h5.mpplugin.UniAppUpgradeSnapshot
import com.melrefen.airlines.h5.pkg.UpdateStatus
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.UpgradeInfoEvent
import com.zalnolia.hnairlib.util.UpgradeInfoUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The primary constructor takes debugFlagProvider as a plain lambda. When it returns true,
 * refreshAppConfig, refreshH5 and refreshUniApp only set their refreshing status and return
 * without starting any request.
 */
@HiltViewModel
class InspectorViewModel(
    private val dispatcherProvider: CoroutinesDispatcherProvider,
    private val h5Manager: H5Manager,
    private val configManager: ConfigManager,
    private val cmsManager: CmsManager,
    private val uniAppPackageManager: UniAppPackageManager,
    private val runtimeInfoProvider: InspectorRuntimeInfoProvider,
    private val appConfigVersionProvider: InspectorAppConfigVersionProvider,
    private val debugActivityResolver: InspectorDebugActivityResolver,
    private val cacheOperations: InspectorCacheOperations,
    private val debugFlagProvider: () -> Boolean,
    private val networkStore: InspectorNetworkStore,
    private val networkReplayer: InspectorNetworkReplayer?,
    private val pluginStore: InspectorPluginStore,
    private val panelSessionStore: InspectorPanelSessionStore,
) : ViewModel() {

    /**
     * Hilt builds the view model through this constructor, which fixes debugFlagProvider to {
     * false }. Injected instances therefore always take the real request path in the refresh
     * methods.
     */
    @Inject
    constructor(
        dispatcherProvider: CoroutinesDispatcherProvider,
        h5Manager: H5Manager,
        configManager: ConfigManager,
        cmsManager: CmsManager,
        uniAppPackageManager: UniAppPackageManager,
        runtimeInfoProvider: InspectorRuntimeInfoProvider,
        appConfigVersionProvider: InspectorAppConfigVersionProvider,
        debugActivityResolver: InspectorDebugActivityResolver,
        cacheOperations: InspectorCacheOperations,
        networkStore: InspectorNetworkStore,
        networkReplayer: InspectorNetworkReplayer?,
        pluginStore: InspectorPluginStore,
        panelSessionStore: InspectorPanelSessionStore,
    ) : this(
        dispatcherProvider,
        h5Manager,
        configManager,
        cmsManager,
        uniAppPackageManager,
        runtimeInfoProvider,
        appConfigVersionProvider,
        debugActivityResolver,
        cacheOperations,
        { false },
        networkStore,
        networkReplayer,
        pluginStore,
        panelSessionStore,
    )

    /**
     * This initializer runs before the init block because Kotlin runs initializers in declaration
     * order. createInitialState uses only constructor parameters, so it is ready here.
     */
    private val _uiState = MutableStateFlow(createInitialState())
    internal val uiStateFlow: StateFlow<InspectorUiState> = _uiState.asStateFlow()

    /**
     * With replay 0, an effect emitted while no collector is subscribed is lost. The 16-slot
     * buffer with DROP_OLDEST means tryEmit never fails: if a slow collector has 16 effects
     * pending, the next one pushes out the oldest.
     */
    private val _effects = MutableSharedFlow<InspectorEffect>(
        replay = 0,
        extraBufferCapacity = 16,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val effectFlow: SharedFlow<InspectorEffect> = _effects.asSharedFlow()

    /**
     * Handles a copy() of each status rather than the instance held by the LiveData. Keeping this
     * observer in a field lets onCleared remove the same instance it registered.
     */
    private val h5StatusObserver = Observer<UpdateStatus> { status ->
        handleH5Status(status.copy())
    }

    /**
     * The init block must stay below the fields above; placed earlier, the observers would run
     * against uninitialised _uiState, _effects and h5StatusObserver. observeForever delivers the
     * LiveData's current value at once if it has one, so handleH5Status can already run here.
     */
    init {
        registerH5StatusObserver()
        observeConfigStatus()
        observeCmsSwitch()
        observeUniAppStatus()
        observeNetworkRecords()
        observePluginRecords()
        loadInstalledVersions()
    }

    fun isDebugDestinationAvailable(destination: InspectorDebugDestination): Boolean {
        return debugActivityResolver.isDestinationAvailable(destination)
    }

    /**
     * Checks availability first, so an unavailable destination produces a ShowMessage effect
     * naming destination.title instead of a launch.
     */
    fun openDebugDestination(destination: InspectorDebugDestination) {
        if (!isDebugDestinationAvailable(destination)) {
            emitEffect(InspectorEffect.ShowMessage("${destination.title}在当前构建中不可用"))
            return
        }
        emitEffect(InspectorEffect.LaunchDebugActivity(destination))
    }

    /**
     * parseRoute reads the current routeInput. A null route stores the parser's errorMessage, or a
     * fixed fallback text, and launches nothing. Success clears any earlier error before emitting
     * LaunchRoute.
     */
    fun parseAndOpenRoute() {
        val result = parseRoute(_uiState.value.routeInput)
        if (result.route == null) {
            _uiState.update { it.copy(routeError = result.errorMessage ?: "无法识别该地址") }
            return
        }
        _uiState.update { it.copy(routeError = null) }
        emitEffect(InspectorEffect.LaunchRoute(result.route))
    }

    /**
     * Editing the input also clears routeError, so a stale error does not stay on screen while the
     * user types.
     */
    fun updateRouteInput(input: String) {
        _uiState.update { it.copy(routeInput = input, routeError = null) }
    }

    /**
     * Installed versions are read on IO. Back on the view model's dispatcher, the LiveData's
     * current status is read, which may be null if nothing has been posted yet, and both are
     * folded into the h5 resource.
     */
    private fun loadInstalledVersions() {
        viewModelScope.launch {
            val installedVersions = withContext(dispatcherProvider.io()) {
                InstalledVersionsLoader(h5Manager).load()
            }
            val status = h5Manager.getModuleLiveData().value
            updateH5Resource {
                reduceResourceState(it, installedVersions, status)
            }
        }
    }

    /**
     * Builds the h5 resource from the installed versions plus an optional status. hasError is true
     * when the status code passes isSkipCode, and isRefreshing is true only for code -1.
     * routesEmpty and tagsEmpty are true when the suite or the uni webview is missing. Asset and
     * remote versions are passed as empty.
     */
    private fun reduceResourceState(
        state: InspectorResourceUiState,
        versions: H5InstalledVersions,
        status: UpdateStatus?,
    ): InspectorResourceUiState {
        val hasError = status != null && with(InspectorResourceStateReducer) { status.status.isSkipCode() }
        val isRefreshing = status != null && status.status == -1
        val next = InspectorResourceStateReducer.withVersionState(
            currentState = state.copy(hasError = hasError, isRefreshing = isRefreshing),
            installedVersion = versions.current,
            routesEmpty = !versions.suiteInstalled,
            tagsEmpty = !versions.uniWebviewInstalled,
            assetVersion = "",
            remoteVersion = "",
        )

        // A null status or code 0 keeps the version-only result. Any other code, for example -1,
        // is also run through withUpdateStatus with versions.current as the deployed version.
        return if (status == null || status.status == 0) {
            next
        } else {
            InspectorResourceStateReducer.withUpdateStatus(
                currentState = next,
                status = status,
                deployedVersion = versions.current,
            )
        }
    }

    /**
     * Every emission for SWITCH_KEY replaces the CMS process cache. Entries whose valValue is null
     * are dropped, so an empty or all-null config reaches withProcessCache as an empty list.
     */
    private fun observeCmsSwitch() {
        viewModelScope.launch {
            cmsManager.configFlow(SWITCH_KEY).collect { config ->
                _uiState.update {
                    it.copy(
                        cmsSwitch = InspectorResourceStateReducer.withProcessCache(
                            it.cmsSwitch,
                            config.mapNotNull { item -> item.valValue },
                        ),
                    )
                }
            }
        }
    }

    /**
     * Every upgrade event is folded into appConfig. Because the collection runs in viewModelScope,
     * it stops when the view model is cleared.
     */
    private fun observeConfigStatus() {
        viewModelScope.launch {
            UpgradeInfoUtil.upgradeEventFlow.collect { event ->
                handleConfigEvent(event)
            }
        }
    }

    /**
     * observeForever is not tied to any lifecycle, so onCleared must remove this observer.
     */
    private fun registerH5StatusObserver() {
        h5Manager.getModuleLiveData().observeForever(h5StatusObserver)
    }

    /**
     * Each emission replaces the whole list. Filtering happens through the state's derived
     * filtered properties, not here.
     */
    private fun observeNetworkRecords() {
        viewModelScope.launch {
            networkStore.recordsFlow.collect { records ->
                _uiState.update { state ->
                    state.copy(networkRecords = records)
                }
            }
        }
    }

    /**
     * Same pattern as the network records: the whole plugin list is replaced on each emission.
     */
    private fun observePluginRecords() {
        viewModelScope.launch {
            pluginStore.flow.collect { records ->
                _uiState.update { state ->
                    state.copy(pluginRecords = records)
                }
            }
        }
    }

    private fun observeUniAppStatus() {
        viewModelScope.launch {
            uniAppPackageManager.snapshotState.collect { snapshot ->
                handleUniAppSnapshot(snapshot)
            }
        }
    }

    /**
     * The reducer gets the previous UniApp summary with the new snapshot. The summary and the
     * package list it returns are written together in one update.
     */
    private fun handleUniAppSnapshot(snapshot: UniAppUpgradeSnapshot) {
        val reduced = InspectorResourceStateReducer.reduceUniApp(_uiState.value.uniApp, snapshot)
        _uiState.update { it.copy(uniApp = reduced.summary, uniAppPackages = reduced.packages) }
    }

    /**
     * The isRefreshing check ignores repeat taps while a request is marked as running.
     * requestConfig is called synchronously, and only a thrown exception resets isRefreshing here.
     * On success nothing in this method clears the flag; later changes arrive through
     * handleConfigEvent.
     */
    fun refreshAppConfig() {
        if (_uiState.value.appConfig.isRefreshing) return
        if (debugFlagProvider()) {
            updateAppConfigResource {
                it.copy(
                    status = "配置请求中",
                    message = "当前构建未启用 Debug 配置任务",
                    isRefreshing = true,
                )
            }
            return
        }
        updateAppConfigResource {
            it.copy(
                status = "配置请求中",
                message = "正在请求应用配置",
                isRefreshing = true,
            )
        }
        try {
            configManager.requestConfig(Source.OTHER)
        } catch (exception: Exception) {
            updateAppConfigResource {
                it.copy(
                    status = "配置请求失败",
                    message = exception.message ?: "未知错误",
                    isRefreshing = false,
                )
            }
        }
    }

    /**
     * Marks the CMS switch as refreshing and calls updateCache for SWITCH_KEY with 0L before the
     * fetch starts. Each Result from fetchConfig goes through handleCmsResult.
     */
    fun refreshCmsSwitch() {
        if (_uiState.value.cmsSwitch.isRefreshing) return
        updateCmsResource {
            it.copy(
                status = "CMS 请求中",
                message = "正在请求 CMS 开关",
                isRefreshing = true,
            )
        }
        cmsManager.updateCache(SWITCH_KEY, 0L)

        viewModelScope.launch {
            try {
                cmsManager.fetchConfig(SWITCH_KEY, Source.OTHER)
                    .collect { result ->
                        handleCmsResult(result)
                    }
            } catch (exception: Exception) {
                // The catch branch changes only the status and message. Clearing isRefreshing is
                // left to the finally block.
                updateCmsResource {
                    it.copy(
                        status = "CMS 请求失败",
                        message = exception.message ?: "未知错误",
                    )
                }
            } finally {
                // finally runs on success, failure and coroutine cancellation alike, so
                // isRefreshing never stays set after the collection ends.
                finishCmsRefresh()
            }
        }
    }

    /**
     * Works like refreshAppConfig. On a thrown exception only the status and the flag change, so
     * the earlier progress message stays. Other progress arrives through h5StatusObserver.
     */
    fun refreshH5() {
        if (_uiState.value.h5.isRefreshing) return
        if (debugFlagProvider()) {
            updateH5Resource { it.copy(status = "H5 请求中", message = "正在检测并下载 H5 压缩包", isRefreshing = true) }
            return
        }
        updateH5Resource { it.copy(status = "H5 请求中", message = "正在检测并下载 H5 压缩包", isRefreshing = true) }
        try {
            h5Manager.refreshVersion(Source.OTHER)
        } catch (exception: Exception) {
            updateH5Resource { it.copy(status = "H5 请求失败", isRefreshing = false) }
        }
    }

    /**
     * Works like refreshH5, except that the failure message carries the exception text. Other
     * progress arrives through the snapshotState collection.
     */
    fun refreshUniApp() {
        if (_uiState.value.uniApp.isRefreshing) return
        if (debugFlagProvider()) {
            updateUniAppResource { it.copy(status = "UniApp 请求中", message = "正在检测 UniApp 更新", isRefreshing = true) }
            return
        }
        updateUniAppResource { it.copy(status = "UniApp 请求中", message = "正在检测 UniApp 更新", isRefreshing = true) }
        try {
            uniAppPackageManager.checkUpdateInfo(Source.OTHER)
        } catch (exception: Exception) {
            updateUniAppResource { it.copy(status = "UniApp 请求失败", message = exception.message ?: "未知错误", isRefreshing = false) }
        }
    }

    /**
     * The read itself is done by whoever collects effectFlow.
     */
    fun requestClipboardRead() {
        emitEffect(InspectorEffect.ReadClipboard)
    }

    /**
     * Writing the tab to panelSessionStore lets createInitialState restore it for a later
     * instance.
     */
    fun selectPanelTab(tab: InspectorPanelTab) {
        panelSessionStore.selectedTab = tab
        _uiState.update { it.copy(selectedTab = tab) }
    }

    /**
     * Only the id is stored. selectedNetworkRecord, which the copy and replay methods use, is read
     * from the state.
     */
    fun setSelectedRecordId(id: Long) {
        _uiState.update { it.copy(selectedNetworkRecordId = id) }
    }

    fun clearSelectedRecordId() {
        _uiState.update { it.copy(selectedNetworkRecordId = null) }
    }

    fun setSelectedPluginRecordId(id: Long) {
        _uiState.update { it.copy(selectedPluginRecordId = id) }
    }

    fun clearSelectedPluginRecordId() {
        _uiState.update { it.copy(selectedPluginRecordId = null) }
    }

    /** Pass-through lets touches reach the app behind the panel; the sheet window follows the flag. */
    fun togglePassThrough() {
        _uiState.update { it.copy(isPassThrough = !it.isPassThrough) }
    }

    /**
     * Stores the threshold in panelDurationFilterMs; clearPanelDurationFilter resets it to null.
     */
    fun setPanelDurationFilter(threshold: Long) {
        _uiState.update { it.copy(panelDurationFilterMs = threshold) }
    }

    fun clearPanelDurationFilter() {
        _uiState.update { it.copy(panelDurationFilterMs = null) }
    }

    /**
     * The new value is derived from panelSessionStore rather than from the state, and then written
     * to both.
     */
    fun togglePanelVisibility() {
        val newState = !panelSessionStore.detailsVisible
        panelSessionStore.detailsVisible = newState
        _uiState.update { it.copy(isPanelVisible = newState) }
    }

    /**
     * Does nothing when no record is selected or when selectedNetworkRecord resolves to null.
     */
    fun copySelectedNetworkRecord() {
        val snapshot = _uiState.value
        val record = snapshot.selectedNetworkRecord ?: return
        emitEffect(InspectorEffect.CopyText(record.buildSummary()))
    }

    fun copyRuntimeInfo() {
        emitEffect(InspectorEffect.CopyText(_uiState.value.toOverviewText()))
    }

    /**
     * Each network filter setter replaces one field of networkFilter and keeps the others.
     */
    fun setNetworkClientFilter(client: InspectorNetworkClient?) {
        _uiState.update { it.copy(networkFilter = it.networkFilter.copy(client = client)) }
    }

    fun setNetworkMethodFilter(method: InspectorNetworkMethodFilter) {
        _uiState.update { it.copy(networkFilter = it.networkFilter.copy(method = method)) }
    }

    fun setNetworkStatusFilter(status: InspectorNetworkStatusFilter) {
        _uiState.update { it.copy(networkFilter = it.networkFilter.copy(status = status)) }
    }

    fun setNetworkKeywordFilter(query: String) {
        _uiState.update { it.copy(networkFilter = it.networkFilter.copy(urlQuery = query)) }
    }

    /**
     * The check uses the filtered list, so when the filters hide every record a message is shown
     * even if records exist.
     */
    fun copyAllRequests() {
        val state = _uiState.value
        if (state.filteredNetworkRecords.isEmpty()) {
            emitEffect(InspectorEffect.ShowMessage("暂无请求记录"))
            return
        }
        emitEffect(InspectorEffect.CopyText(state.toNetworkText()))
    }

    /**
     * Returns silently when nothing is selected. A null replayer produces a message instead.
     * isNetworkReplaying is set before the launch, so a second call made before the coroutine
     * starts is ignored. The replay runs on IO, and the flag is reset in finally even after
     * failure or cancellation.
     */
    fun replaySelectedNetworkRecord() {
        val snapshot = _uiState.value
        val record = snapshot.selectedNetworkRecord ?: return
        val replayer = networkReplayer
        if (replayer == null) {
            emitEffect(InspectorEffect.ShowMessage("当前构建无法重放请求"))
            return
        }
        if (_uiState.value.isNetworkReplaying) return
        _uiState.update { it.copy(isNetworkReplaying = true) }
        viewModelScope.launch {
            try {
                withContext(dispatcherProvider.io()) {
                    replayer.replay(record)
                }
                emitEffect(
                    InspectorEffect.ShowMessage("已重放 ${record.method} ${record.displayUrl}"),
                )
            } catch (exception: Exception) {
                emitEffect(
                    InspectorEffect.ShowMessage("重放失败：${exception.message ?: "未知错误"}"),
                )
            } finally {
                _uiState.update { it.copy(isNetworkReplaying = false) }
            }
        }
    }

    /**
     * Only the selection is cleared here. The records list in the state changes only through
     * recordsFlow emissions.
     */
    fun clearNetworkRecords() {
        networkStore.clear()
        _uiState.update { it.copy(selectedNetworkRecordId = null) }
    }

    /**
     * Plugin filter setters follow the same pattern as the network ones and change one field of
     * pluginFilter.
     */
    fun setPluginClientFilter(client: InspectorPluginClient?) {
        _uiState.update { it.copy(pluginFilter = it.pluginFilter.copy(client = client)) }
    }

    fun setPluginStatusFilter(status: InspectorPluginStatusFilter) {
        _uiState.update { it.copy(pluginFilter = it.pluginFilter.copy(status = status)) }
    }

    fun setPluginKeywordFilter(query: String) {
        _uiState.update { it.copy(pluginFilter = it.pluginFilter.copy(query = query)) }
    }

    /**
     * Like copyAllRequests, the check uses filteredPluginRecords rather than all records.
     */
    fun copyAllPluginRecords() {
        val state = _uiState.value
        if (state.filteredPluginRecords.isEmpty()) {
            emitEffect(InspectorEffect.ShowMessage("暂无插件调用记录"))
            return
        }
        emitEffect(InspectorEffect.CopyText(state.toPluginText()))
    }

    fun copySelectedPluginRecord() {
        val record = _uiState.value.selectedPluginRecord ?: return
        emitEffect(InspectorEffect.CopyText(record.toDetailText()))
    }

    /**
     * Mirrors clearNetworkRecords: the store is cleared and the selection reset, while the list
     * itself follows pluginStore.flow.
     */
    fun clearPluginRecords() {
        pluginStore.clear()
        _uiState.update { it.copy(selectedPluginRecordId = null) }
    }

    /**
     * Only asks the UI to confirm; the actual clear happens in confirmImageDiskCacheClear. Nothing
     * happens while any cache action is running.
     */
    fun requestImageDiskCacheClear() {
        if (_uiState.value.activeCacheAction != null) return
        emitEffect(InspectorEffect.ConfirmImageDiskCacheClear)
    }

    /**
     * tryStartCacheAction claims the single cache-action slot. showMessage releases it on both the
     * success and failure paths. clearAllCaches runs on the viewModelScope dispatcher, not on IO.
     */
    fun clearMemoryCaches() {
        if (!tryStartCacheAction(InspectorCacheAction.MEMORY)) return
        viewModelScope.launch {
            try {
                cacheOperations.clearAllCaches()
                showMessage("应用内存与 H5 SVG 缓存已清理")
            } catch (exception: Exception) {
                showMessage("内存缓存清理失败：${exception.message ?: "未知错误"}")
            }
        }
    }

    /**
     * Same slot handling as clearMemoryCaches; the pool is also cleared on the viewModelScope
     * dispatcher.
     */
    fun clearIdleWebViewPool() {
        if (!tryStartCacheAction(InspectorCacheAction.WEB_VIEW_POOL)) return
        viewModelScope.launch {
            try {
                cacheOperations.clearWebViewPool()
                showMessage("空闲 WebView 池已清理")
            } catch (exception: Exception) {
                showMessage("WebView 池清理失败：${exception.message ?: "未知错误"}")
            }
        }
    }

    /**
     * Unlike the other cache actions, the disk clear is moved to IO. The confirmation step comes
     * from requestImageDiskCacheClear.
     */
    fun confirmImageDiskCacheClear() {
        if (!tryStartCacheAction(InspectorCacheAction.IMAGE_DISK)) return
        viewModelScope.launch {
            try {
                withContext(dispatcherProvider.io()) {
                    cacheOperations.clearNativePicCache()
                }
                showMessage("图片磁盘缓存已清理（或无需清理）")
            } catch (exception: Exception) {
                showMessage("图片磁盘缓存清理失败：${exception.message ?: "未知错误"}")
            }
        }
    }

    /**
     * These helpers apply the block to one resource inside update, which retries with
     * compare-and-set. The read-modify-write therefore cannot lose a concurrent change, but the
     * block may run more than once.
     */
    private fun updateCmsResource(block: (InspectorResourceUiState) -> InspectorResourceUiState) {
        _uiState.update { it.copy(cmsSwitch = block(it.cmsSwitch)) }
    }

    fun updateAppConfigResource(block: (InspectorResourceUiState) -> InspectorResourceUiState) {
        _uiState.update { it.copy(appConfig = block(it.appConfig)) }
    }

    private fun updateH5Resource(block: (InspectorResourceUiState) -> InspectorResourceUiState) {
        _uiState.update { it.copy(h5 = block(it.h5)) }
    }

    fun updateUniAppResource(block: (InspectorResourceUiState) -> InspectorResourceUiState) {
        _uiState.update { it.copy(uniApp = block(it.uniApp)) }
    }

    // 缓存操作结束：清除进行中的操作并提示结果
    private fun showMessage(message: String) {
        _uiState.update { it.copy(activeCacheAction = null, cacheResult = message) }
        emitEffect(InspectorEffect.ShowMessage(message))
    }

    private fun handleCmsResult(result: Result<Map<String, List<CmsInfo>>>) {
        updateCmsResource { InspectorResourceStateReducer.withFuncSwitchResult(it, result) }
    }

    /**
     * The config version is read again at each event, not cached from construction.
     */
    private fun handleConfigEvent(event: UpgradeInfoEvent) {
        updateAppConfigResource {
            InspectorResourceStateReducer.withUpgradeInfo(it, event, appConfigVersionProvider.getConfigVersion())
        }
    }

    /**
     * Clears only the flag and keeps whatever status and message the fetch left.
     */
    private fun finishCmsRefresh() {
        updateCmsResource {
            it.copy(
                isRefreshing = false,
            )
        }
    }

    /**
     * The current module name is looked up only for codes that pass isActiveCode. A null name
     * becomes "" through orEmpty, and a thrown exception becomes "" through runCatching. All other
     * codes use "" as the deployed version.
     */
    private fun handleH5Status(status: UpdateStatus) {
        val project = if (with(InspectorResourceStateReducer) { status.status.isActiveCode() }) {
            runCatching { h5Manager.getCurrentModule().orEmpty() }.getOrDefault("")
        } else {
            ""
        }
        updateH5Resource {
            InspectorResourceStateReducer.withUpdateStatus(
                currentState = it,
                status = status,
                deployedVersion = project,
            )
        }
    }

    /**
     * Copies the runtime info field by field. Debug destination availability is computed once here
     * and not rechecked later. The selected tab and panel visibility are restored from
     * panelSessionStore.
     */
    private fun createInitialState(): InspectorUiState {
        val runtimeInfo = runtimeInfoProvider.createRuntimeInfo()
        return InspectorUiState(
            versionName = runtimeInfo.versionName,
            versionCode = runtimeInfo.versionCode,
            applicationId = runtimeInfo.applicationId,
            area = runtimeInfo.area,
            environment = runtimeInfo.environment,
            buildType = runtimeInfo.buildType,
            manufacturer = runtimeInfo.manufacturer,
            model = runtimeInfo.model,
            androidVersion = runtimeInfo.androidVersion,
            sdkVersion = runtimeInfo.sdkVersion,
            screenResolution = runtimeInfo.screenResolution,
            screenDpi = runtimeInfo.screenDpi,
            density = runtimeInfo.density,
            densityDpi = runtimeInfo.densityDpi,
            cpuAbi = runtimeInfo.cpuAbi,
            guid = runtimeInfo.guid,
            hostIp = runtimeInfo.hostIp,
            uniSdkVersion = runtimeInfo.uniSdkVersion,
            appConfig = InspectorResourceUiState(
                version = appConfigVersionProvider.getConfigVersion(),
                status = "当前运行版本",
            ),
            cmsSwitch = InspectorResourceUiState(
                status = "暂无进程内缓存",
            ),
            isTestCenterAvailable =
                isDebugDestinationAvailable(InspectorDebugDestination.TEST_CENTER),
            isFlightLayoutAvailable =
                isDebugDestinationAvailable(InspectorDebugDestination.FLIGHT_LAYOUT),
            selectedTab = panelSessionStore.selectedTab,
            isPanelVisible = panelSessionStore.detailsVisible,
        )
    }

    /**
     * The boolean result of tryEmit is ignored. With DROP_OLDEST it never returns false, but with
     * no subscriber the effect is simply lost.
     */
    private fun emitEffect(effect: InspectorEffect) {
        _effects.tryEmit(effect)
    }

    /**
     * Only one cache action can run at a time. A second one returns false without changing
     * anything. Starting an action clears the previous cacheResult.
     */
    private fun tryStartCacheAction(action: InspectorCacheAction): Boolean {
        val state = _uiState.value
        if (state.activeCacheAction != null) return false
        _uiState.update { it.copy(activeCacheAction = action, cacheResult = null) }
        return true
    }

    /**
     * Removes the observer registered with observeForever. The viewModelScope collections are
     * cancelled along with the scope.
     */
    override fun onCleared() {
        h5Manager.getModuleLiveData().removeObserver(h5StatusObserver)
        super.onCleared()
    }

    companion object {
        /**
         * This is the single key shared by the CMS observation, updateCache and fetchConfig.
         */
        private const val SWITCH_KEY = "funcSwitch"
    }
}

package com.melrefen.airlines.h5.mpplugin

import android.content.Context
import android.util.Log
import com.liulishuo.filedownloader.FileDownloader
import com.melrefen.airlines.api.ApplicationScope
import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult
import com.melrefen.airlines.api.model.uniapp.UniAppPackage
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.domain.uniapp.UniAppCheckUpdateCase
import com.melrefen.airlines.mp.UniAppRuntimeCoordinator
import com.zalnolia.hnairlib.data_repo.server_api.Source
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the installed mini-program packages (uni-app .wgt) up to date: asks the backend for the
 * latest packages (at start, from the heartbeat, from the inspector), decides per app whether the
 * offered package is an upgrade, downloads it, checks its hash and releases it into the runtime.
 * A package for an app that is open (or being opened) waits until the app is idle
 * (UniAppRuntimeCoordinator), then installs. Each app's progress is an UpgradeState, tagged with
 * the attempt that made it, so callbacks of an older attempt are dropped; failures back off
 * (UpgradeState.newFailed). The state of every app is published as snapshotState.
 */
@Singleton
class UniAppPackageManager @Inject internal constructor(
    @ApplicationContext private val context: Context,
    @ApplicationScope internal val scope: CoroutineScope,
    internal val tracker: TrackerManager,
    internal val dispatcherProvider: CoroutinesDispatcherProvider,
    private val uniAppCheckUpdateCase: UniAppCheckUpdateCase,
    private val upgradeStore: UniAppUpgradeStore,
    private val runtimeCoordinator: UniAppRuntimeCoordinator,
) {
    private val lock = Any()
    private val checkMutex = Mutex()
    private val upgradeStates = mutableMapOf<String, UpgradeState>()
    private val latestPackages = mutableMapOf<String, UniAppPackage>()
    private val lastDecisions = mutableMapOf<String, UpgradeDecision>()
    private var checkPhase: UniAppCheckPhase = UniAppCheckPhase.Idle

    private val _snapshotState = MutableStateFlow(UniAppUpgradeSnapshot())
    val snapshotState: StateFlow<UniAppUpgradeSnapshot> = _snapshotState.asStateFlow()

    init {
        // A deferred package installs as soon as its app has no open or running instance.
        runtimeCoordinator.attach { appId -> scope.launch(dispatcherProvider.io) { onAppIdleStart(this@UniAppPackageManager, appId) } }
        publish()
    }

    /** Asks the backend for the latest packages and handles the answer. */
    fun checkUpdateInfo(source: Source) {
        scope.launch(dispatcherProvider.io) {
            setCheckPhase(UniAppCheckPhase.Checking)
            try {
                uniAppCheckUpdateCase(UniAppCheckUpdateCase.Params(source)).collect(CheckUpdateCollector(this@UniAppPackageManager))
                setCheckPhase(UniAppCheckPhase.Idle)
            } catch (e: Exception) {
                Log.e(TAG, "UniApp: check update failed ${e.message}")
                setCheckPhase(UniAppCheckPhase.Failed(e.message ?: e.javaClass.simpleName))
            }
        }
    }

    /** The heartbeat's uni-app answer: handled like the answer of checkUpdateInfo. */
    fun updateFromResult(result: UniAppCheckUpdateResult) {
        scope.launch(dispatcherProvider.io) { enqueueCheck(result) }
    }

    /** Handles one check answer; answers are handled one at a time, in order. */
    internal suspend fun enqueueCheck(result: UniAppCheckUpdateResult) = checkMutex.withLock {
        result.packages.orEmpty().forEach { pkg ->
            synchronized(lock) { latestPackages[pkg.appId] = pkg }
            val decision = decide(pkg, result.uniMPVersion)
            synchronized(lock) { lastDecisions[pkg.appId] = decision }
            Log.d(TAG, "UniApp: appId=${pkg.appId} build=${pkg.build} decision=$decision")
            if (decision == UpgradeDecision.UPGRADE) startDownload(pkg)
        }
        publish()
    }

    private fun decide(pkg: UniAppPackage, uniMPVersion: String?): UpgradeDecision {
        val state = synchronized(lock) { upgradeStates[pkg.appId] }
        if (state?.isActive == true) return UpgradeDecision.SKIP_IN_PROGRESS
        if (pkg.url.isNullOrBlank() || pkg.appId.isBlank()) return UpgradeDecision.SKIP_INVALID_PACKAGE
        val build = pkg.build?.toLongOrNull() ?: return UpgradeDecision.SKIP_INVALID_BUILD
        val record = upgradeStore.getInstalledRecord(pkg.appId)
        if (record != null && uniMPVersion != null && record.uniMPVersion != null && record.uniMPVersion != uniMPVersion) {
            return UpgradeDecision.SKIP_SDK_MISMATCH
        }
        if (record != null && !pkg.hash.isNullOrBlank() && pkg.hash.equals(record.hash, ignoreCase = true)) {
            return UpgradeDecision.SKIP_SAME_HASH
        }
        if (record != null && build <= record.build) return UpgradeDecision.SKIP_NOT_NEWER
        // A failed attempt waits for its back-off before the next one.
        if (state is UpgradeState.Failed && System.currentTimeMillis() < state.nextRetryAt) {
            return UpgradeDecision.SKIP_IN_PROGRESS
        }
        return UpgradeDecision.UPGRADE
    }

    private fun startDownload(pkg: UniAppPackage) {
        val attemptId = UUID.randomUUID().toString()
        setState(pkg.appId, UpgradeState.Downloading(attemptId = attemptId))
        val dir = File(context.cacheDir, "uniapp").apply { mkdirs() }
        val target = File(dir, pkg.packageFilename?.takeIf { it.isNotBlank() } ?: "${pkg.appId}.wgt")
        FileDownloader.getImpl().create(pkg.url)
            .setPath(target.path)
            .setForceReDownload(true)
            .setListener(PackageDownloadListener(pkg.appId, this, attemptId, pkg))
            .start()
    }

    /**
     * Moves the app to the next state if attemptId is still the app's current attempt; false
     * (and no change) for the callback of an older attempt.
     */
    internal fun transitionAttempt(appId: String, attemptId: String, next: UpgradeState): Boolean {
        val changed = synchronized(lock) {
            val current = upgradeStates[appId]
            if (current?.attemptId != attemptId) return@synchronized false
            upgradeStates[appId] = UpgradeState.transition(current, next, attemptId = attemptId)
            true
        }
        if (changed) publish()
        return changed
    }

    /** The attempt failed: the app backs off before its next attempt. */
    internal fun markFailed(appId: String, reason: String, attemptId: String) {
        val changed = synchronized(lock) {
            val current = upgradeStates[appId]
            if (current?.attemptId != attemptId) return@synchronized false
            val retryCount = UpgradeState.resolveRetryCount(current)
            upgradeStates[appId] = UpgradeState.newFailed(retryCount, reason, attemptId = attemptId)
            true
        }
        Log.e(TAG, "UniApp: appId=$appId failed: $reason")
        if (changed) publish()
    }

    /** Checks the downloaded package against its hash, then installs it or defers it until the app is idle. */
    internal suspend fun verifyAndInstall(pkg: UniAppPackage, path: String, attemptId: String) {
        val file = File(path)
        val expected = pkg.hash
        if (!file.isFile || (!expected.isNullOrBlank() && !md5(file).equals(expected, ignoreCase = true))) {
            markFailed(pkg.appId, "校验失败", attemptId)
            return
        }
        val build = pkg.build?.toLongOrNull() ?: 0L
        if (!runtimeCoordinator.tryBeginInstall(pkg.appId)) {
            val current = synchronized(lock) { upgradeStates[pkg.appId] }
            upgradeStore.saveDeferredRecord(
                DeferredInstallRecord(
                    appId = pkg.appId,
                    attemptId = attemptId,
                    build = build,
                    hash = pkg.hash,
                    uniMPVersion = null,
                    wgtPath = file.path,
                    source = DeferredPackageSource.REMOTE_TEMP,
                    retryCount = current?.retryCount ?: 0,
                    dayKey = current?.dayKey,
                    createdAt = System.currentTimeMillis(),
                )
            )
            transitionAttempt(pkg.appId, attemptId, UpgradeState.WaitingForIdle(0, null, attemptId))
            return
        }
        install(pkg.appId, attemptId, file, build, pkg.hash, null, pkg.packageFilename)
    }

    /** Installs the package deferred for this app, now that it is idle. */
    internal suspend fun startDeferredInstall(appId: String) {
        val record = upgradeStore.getDeferredRecord(appId) ?: return
        if (!runtimeCoordinator.tryBeginInstall(appId)) return
        upgradeStore.clearDeferredRecord(appId)
        synchronized(lock) {
            if (upgradeStates[appId]?.attemptId != record.attemptId) {
                upgradeStates[appId] = UpgradeState.WaitingForIdle(record.retryCount, record.dayKey, record.attemptId)
            }
        }
        install(appId, record.attemptId, File(record.wgtPath), record.build, record.hash, record.uniMPVersion, null)
    }

    private suspend fun install(
        appId: String,
        attemptId: String,
        file: File,
        build: Long,
        hash: String?,
        uniMPVersion: String?,
        packageFilename: String?,
    ) {
        try {
            transitionAttempt(appId, attemptId, UpgradeState.Installing(attemptId = attemptId))
            val releaseResult = CompletableDeferred<Int>()
            installWgtRelease(file, appId, releaseResult)
            val code = releaseResult.await()
            if (code == 0) {
                upgradeStore.saveInstalledRecord(
                    InstalledRecord(appId, build, hash, uniMPVersion, System.currentTimeMillis(), packageFilename)
                )
                synchronized(lock) { upgradeStates[appId] = UpgradeState.Idle }
                publish()
            } else {
                markFailed(appId, "安装失败：code=$code", attemptId)
            }
        } finally {
            runtimeCoordinator.finishInstall(appId)
        }
    }

    private fun setState(appId: String, state: UpgradeState) {
        synchronized(lock) {
            upgradeStates[appId] = UpgradeState.transition(upgradeStates[appId], state)
        }
        publish()
    }

    private fun setCheckPhase(phase: UniAppCheckPhase) {
        synchronized(lock) { checkPhase = phase }
        publish()
    }

    private fun publish() {
        val input = synchronized(lock) {
            UniAppUpgradeSnapshotMapper.Input(
                defaultAppId = DEFAULT_APP_ID,
                checkPhase = checkPhase,
                upgradeStates = upgradeStates.toMap(),
                records = upgradeStore.readAllInstalled(),
                latestPackages = latestPackages.toMap(),
                sdkVersions = emptyMap(),
                lastDecisions = lastDecisions.toMap(),
                assetPackages = emptyMap(),
            )
        }
        _snapshotState.value = UniAppUpgradeSnapshotMapper.buildSnapshot(input)
    }

    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    companion object {
        private const val TAG = "UniAppPackageManager"

        /** The app's main mini-program, listed in the snapshot even before any check. */
        const val DEFAULT_APP_ID = "__UNI__APP_ID"
    }
}

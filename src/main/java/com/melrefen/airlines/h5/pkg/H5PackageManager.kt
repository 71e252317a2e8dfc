package com.melrefen.airlines.h5.pkg

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.DownloadUtils
import com.melrefen.airlines.h5.RunInfoListener
import com.melrefen.airlines.h5.pkg.model.H5Module
import com.melrefen.airlines.h5.pkg.model.H5Path
import com.melrefen.airlines.h5.pkg.model.H5RunInfo
import com.melrefen.airlines.h5.pkg.model.parseModuleVersion
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadList
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.exception.FileDownloadOutOfSpaceException
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import com.melrefen.airlines.api.ApplicationScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.concurrent.thread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.lingala.zip4j.exception.ZipException
import org.apache.commons.io.FileUtils
import rx.Completable
import rx.Observable
import rx.Single
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * H5运行时管理
 */
@Singleton
class H5PackageManager @Inject constructor(
    @ApplicationContext val context: Context,
    @ApplicationScope val scope: CoroutineScope,
    val dispatcherProvider: CoroutinesDispatcherProvider
) {
    /**
     * Called on the main dispatcher from the init collector each time runInfoState emits,
     * including the initial null.
     */
    var runInfoListener: RunInfoListener? = null

    /**
     * Always written together with runInfoState in setRunInfo; getCurrentRunInfo reads this first
     * and falls back to the flow value.
     */
    private var runInfo: H5RunInfo? = null

    /**
     * 待安装的H5资源
     */
    private var pendingRunInfo: H5RunInfo? = null

    /**
     * Checked in installIfReady; when it returns true, a freshly unzipped bundle is installed at
     * once even if a run info is already active.
     */
    internal var installCondition: (() -> Boolean)? = null

    private val runInfoState = MutableStateFlow<H5RunInfo?>(null)

    /**
     * Read-only view of runInfoState; as a StateFlow it replays the latest value and skips equal
     * consecutive values.
     */
    val runInfoFlow: StateFlow<H5RunInfo?> = runInfoState

    /**
     * Holds the latest progress; its status code decides whether a new update may start
     * (isUpdateNeeded) and whether idle messages may overwrite it (postStatusIfNotBusy).
     */
    private val mutableUpdateStatusLiveData = MutableLiveData<UpdateStatus>()
    val updateStatusLiveData: LiveData<UpdateStatus> = mutableUpdateStatusLiveData

    /**
     * 更新信息
     */
    private val mutableUpdateInfoLiveData = MutableLiveData<UpdateInfo?>()
    /**
     * Latest update offer accepted by applyUpdate; startPendingUpdate replays it, and
     * getUpdateVersion prefers it over the status copy.
     */
    val updateInfoLiveData: LiveData<UpdateInfo?> = mutableUpdateInfoLiveData

    /**
     * Ids of the downloads started by startDownload; cleared at the start of each batch and
     * emptied by clearDownloadCache after an install.
     */
    private val downloadTaskIds = mutableListOf<Int>()

    init {
        // Runs for the singleton's lifetime; collectLatest cancels a pending listener callback if
        // a newer run info arrives first.
        scope.launch(dispatcherProvider.io()) {
            runInfoFlow.collectLatest { runInfo ->
                Timber.d("update runInfo: $runInfo")
                if (runInfo != null) {
                    postUpdateStatus(
                        "运行版本:${runInfo.buildCode}",
                        code = 1000
                    )
                } else {
                    // The StateFlow starts at null, so this failure status is posted once right
                    // after construction, before initRunInfo finishes.
                    postUpdateStatus("运行版本为空", code = -1)
                }
                withContext(dispatcherProvider.main()) { runInfoListener?.onRunInfoChanged(runInfo) }
            }
        }
    }

    fun release() {
    }

    /**
     * Decides whether updateInfo is worth downloading by comparing build codes against the running
     * bundle, the best locally staged version and any update already in progress.
     */
    private fun isUpdateNeeded(updateInfo: UpdateInfo?, updateStatus: UpdateStatus?): Boolean {
        Timber.d("校验更新信息:$updateInfo")
        if (updateInfo == null) return false
        // Missing values count as -1, so any update with buildCode 0 or higher passes when nothing
        // is installed.
        if (updateInfo.buildCode <= (getCurrentRunInfo()?.buildCode ?: -1)) return false
        // Example: current 100, staged new www 105, offer 103 gives false here, because the staged
        // bundle is already newer.
        if (updateInfo.buildCode <= (selectBestPath()?.parseModuleVersion()?.buildCode ?: -1)) return false
        // Example: offer 110 with status updateInfo 110 and code 20 is rejected (not higher,
        // already downloading); the same offer with code -1 is accepted again.
        val pendingUpdateInfo = updateStatus?.updateInfo
        // 更新更高版本的H5资源
        if (updateInfo.buildCode > (pendingUpdateInfo?.buildCode ?: -1)) return true
        // 当前状态尚未开始下载
        return updateStatus == null || updateStatus.status < 20
    }

    /**
     * LiveData is empty until the first postValue is delivered, so an empty status (code 0, no
     * updateInfo) stands in; postValue delivery is asynchronous, so a read right after posting may
     * still see the earlier value.
     */
    private val updateStatus: UpdateStatus get() = mutableUpdateStatusLiveData.value ?: UpdateStatus("")

    @SuppressLint("CheckResult")
    fun initRunInfo(mode: String?) {
        // defer re-runs loadRunInfo on each retry; retry(3) allows four attempts in total before
        // the null run info is published.
        Single.defer {
            val runInfo = loadRunInfo(mode)
            Timber.i("init runInfo(mode:$mode): $runInfo")
            runInfo?.let { Single.just(it) } ?: Single.error(Throwable("runInfo is null"))
        }
            .retry(3)
            .doOnSuccess { runInfo: H5RunInfo -> setRunInfo(runInfo) }
            .map { cleanupStaleFiles(it) }
            .doOnError { setRunInfo(null) }
            .subscribeOn(Schedulers.io())
            .onErrorReturn { }
            .subscribe()
    }

    /**
     * 复制Assets到destPath目录
     */
    private fun copyAssetsRunInfo(runInfo: H5RunInfo, destPath: H5Path): H5RunInfo {
        copyAssets(runInfo.path, destPath)
        return runInfo.copy(path = destPath)
    }

    /**
     * getAssetRelativePath returning null skips the copy entirely; copyAssetsRunInfo still returns
     * the run info pointed at destPath.
     */
    private fun copyAssets(assetPath: H5Path, destPath: H5Path) {
        val assetDir = HtmlUtil.getAssetRelativePath(assetPath.rootPath)
        Timber.d("复制Assets: $assetDir -> ${destPath.rootPath}")
        if (assetDir != null) {
            copyAssetDir(assetDir, destPath.rootPath)
        }
    }

    /**
     * 解析H5运行信息
     *  - assets复制到安装路径
     *  - 路径不同时移动到安装路径
     *
     * @param runInfo 选中待运行H5资源信息
     * @param destPath 目标存储路径
     */
    private fun resolveRunInfo(runInfo: H5RunInfo, destPath: H5Path): H5RunInfo {
        /* Asset资源， 复制Asset到指定目录 */
        if (HtmlUtil.isAssetPath(runInfo.path.rootPath)) {
            // Asset bundles are read-only, so they are copied rather than moved before they run
            // from destPath.
            return copyAssetsRunInfo(runInfo, destPath)
        }
        if (!runInfo.path.exists()) {
            // 兼容老版本，若保存版本不存在则保存
            val version = runInfo.fullVersion
            Timber.i("兼容老版本，保存版本信息: $version")
            // writeLastVersion is given the run info's own path, not destPath; the move below
            // carries the written file along.
            writeLastVersion(runInfo.fullVersion, runInfo.path)
        }
        // H5Path equality decides whether a move is needed; a failed rename in replaceInstalledDir
        // is not checked here, and destPath is still returned.
        if (runInfo.path != destPath) {
            // 安装路径变更，移动到目标路径
            replaceInstalledDir(runInfo.path, destPath)
            return runInfo.copy(path = destPath)
        }
        return runInfo
    }

    private fun loadRunInfo(mode: String?): H5RunInfo? {
        postUpdateStatus("在初始化中", code = 0)
        // This mode bypasses version comparison and always reads the bundle bundled in assets,
        // without copying it.
        if (mode == "res_assets") {
            /* Assets强制运行模式 */
            return readRunInfo(H5Path(getAssetWwwPath()))
        }
        val wwwPath = H5Path(getWwwPath())
        // Null when no bundle is found anywhere and getLastRunInfo also yields nothing;
        // initRunInfo then retries.
        return findMaxRunInfo()?.let { resolveRunInfo(it, wwwPath) }
    }

    fun getAssetsVersion() = H5Path(getAssetWwwPath()).readLastVersionText()

    /**
     * The staging directory is wiped first so files from an earlier or failed unzip cannot mix
     * into the new bundle.
     */
    private fun installModules(modules: List<DownloadInfo>) {
        val newWwwPath = H5Path(getNewWwwPath())
        val newWwwDir = File(newWwwPath.rootPath)
        val wwwPath = H5Path(getWwwPath())
        deleteDirectory(newWwwDir)
        // A failed unzip or version write leaves pendingRunInfo null, and installIfReady then does
        // nothing.
        pendingRunInfo = unzipModules(modules, newWwwPath)
        installIfReady()
    }

    /**
     * 安装：替换rootDir目录
     */
    private fun replaceInstalledDir(rootPath: H5Path, installedPath: H5Path): Boolean {
        // Swaps sourceDir into installedPath, using old_www beside the install directory as a
        // backup for rollback.
        val sourceDir = File(rootPath.rootPath)
        val installedDir = File(installedPath.rootPath)
        val oldDir = File(installedDir.parentFile, "old_www")
        // A leftover backup from an earlier swap would block the rename below, so it is removed
        // first.
        if (oldDir.exists()) {
            deleteDirectory(oldDir)
        }
        if (installedDir.exists()) {
            // 先移动当前安装www->old_www
            val result = installedDir.renameTo(oldDir)
            Timber.d("$installedDir renameTo:$oldDir: $result")
        }
        // 移动到安装www
        val result = sourceDir.renameTo(installedDir)
        Timber.d("$sourceDir renameTo:$installedDir: $result")
        // The backup is deleted on a background thread so the caller is not blocked by a large
        // delete.
        if (result) {
            thread { deleteDirectory(oldDir) }
        } else if (oldDir.exists()) {
            // 移动失败，恢复原安装old_www->www
            oldDir.renameTo(installedDir)
        }
        return result
    }

    private fun installIfReady() {
        // With nothing running, the new bundle installs immediately; otherwise installCondition
        // decides, and the bundle waits for installPending.
        if (getCurrentRunInfo() == null || installCondition?.invoke() == true) {
            installPending()
        }
    }

    /**
     * 重启生效
     */
    fun installPending() {
        // The directory swap does disk work, so a main-thread caller hands it to the io scheduler
        // and returns before it finishes.
        if (isMainThread()) {
            Observable.fromCallable {
                tryInstallPending()
            }.subscribeOn(Schedulers.io())
                .subscribe()
        } else {
            tryInstallPending()
        }
    }

    /**
     * Falls back from the active run info, to the best bundle on disk, to the raw version text
     * chosen by selectBestPath.
     */
    fun getCurrentVersion(): String? = getCurrentRunInfo()?.fullVersion
        ?: findMaxRunInfo()?.fullVersion
        ?: selectBestPath()

    /**
     * Returns a version string, not a path, picking the higher build code between the staged new
     * www bundle and the running (or asset) bundle.
     */
    private fun selectBestPath(): String? {
        val newWwwPath = H5Path(getNewWwwPath())
        val oldPath = getCurrentRunInfo()?.path ?: H5Path(getAssetWwwPath())
        val newVersion = newWwwPath.readLastVersionText()
        return when {
            newVersion != null -> {
                val oldVersion = oldPath.readLastVersionText()
                val oldBuildCode = oldVersion?.parseModuleVersion()?.buildCode ?: 0
                val newBuildCode = newVersion.parseModuleVersion()?.buildCode ?: 0
                // Build codes that cannot be parsed count as 0, and ties favour the new version;
                // example old 100, new 100 returns the new text.
                if (oldBuildCode > newBuildCode) {
                    oldVersion
                } else {
                    newVersion
                }
            }
            else -> oldPath.readLastVersionText()
        }
    }

    private fun cleanupStaleFiles(runInfo: H5RunInfo) {
        // Only after running from www is the staging directory, the last HTML path from readConfig
        // and the config file itself removed; asset paths are never deleted.
        if (runInfo.path.rootPath == getWwwPath()) {
            deletePaths(getNewWwwPath())
            readConfig()?.let { config ->
                if (!HtmlUtil.isAssetPath(config.lastHtmlPath)) {
                    deletePaths(config.lastHtmlPath)
                }
            }
            deletePaths(getConfigPath())
        }
    }

    /**
     * 查询最高版本的运行信息（www、new_www、assets）
     */
    private fun findMaxRunInfo(): H5RunInfo? {
        // Candidate order is www, new www, assets; the fold below keeps the earlier entry on equal
        // build codes.
        val files = mutableListOf<H5RunInfo>().apply {
            readRunInfo(H5Path(getWwwPath()))?.let {
                add(it)
                Timber.d("fromWww:$it")
            }
            readRunInfo(H5Path(getNewWwwPath()))?.let {
                add(it)
                Timber.d("fromNewWww:$it")
            }
        }
        val assetRunInfo = readRunInfo(H5Path(getAssetWwwPath()))?.also {
            files.add(it)
            Timber.d("fromAssets:$it")
        }
        val maxFile = files.fold(files.firstOrNull()) { f1, f2 ->
            if ((f1?.buildCode ?: -1) < f2.buildCode) {
                f2
            } else {
                f1
            }
        }
        Timber.d("max version:$maxFile")
        if (maxFile != null) {
            // 最高版本为assets时，配置中的版本不低于assets则优先使用
            if (assetRunInfo != null && maxFile == assetRunInfo) {
                // When assets win, a stored run info with an equal or higher build code is
                // preferred, e.g. assets 90 and stored 90 returns the stored one.
                val lastRunInfo = getLastRunInfo()?.also {
                    Timber.d("fromConfig:$it")
                }
                if (lastRunInfo != null && lastRunInfo.buildCode >= assetRunInfo.buildCode) {
                    return lastRunInfo
                }
            }
            return maxFile
        }
        // No bundle was readable in any location, so the stored run info is the only candidate.
        val lastRunInfo = getLastRunInfo()
        if (lastRunInfo != null) {
            Timber.d("fromConfig:$lastRunInfo")
        }
        return lastRunInfo
    }

    internal fun getCurrentRunInfo(): H5RunInfo? = runInfo ?: runInfoState.value

    /**
     * Blank version strings are treated as absent, so the status copy is used when the offer
     * carries an empty fullVersion.
     */
    internal fun getUpdateVersion(): String? =
        mutableUpdateInfoLiveData.value?.fullVersion?.takeIf(String::isNotBlank)
            ?: mutableUpdateStatusLiveData.value?.updateInfo?.fullVersion?.takeIf(String::isNotBlank)

    internal fun buildUpdateCompletable(updateInfo: UpdateInfo): Completable =
        Completable.fromCallable {
            // Checked again at subscription time, because the status may have changed since
            // startUpdate checked it.
            if (isUpdateNeeded(updateInfo, mutableUpdateStatusLiveData.value)) {
                startDownload(updateInfo)
            }
        }

    /**
     * 更新H5运行包
     */
    internal fun startUpdate(updateInfo: UpdateInfo) {
        val updateStatus = mutableUpdateStatusLiveData.value
        if (isUpdateNeeded(updateInfo, updateStatus).not()) return
        // Pauses every tracked task before scheduling the newer download.
        updateStatus?.updateInfo?.let(::cancelDownloadTasks)
        scheduleUpdate(updateInfo)
    }

    /**
     * 启动已记录的更新
     */
    internal fun startPendingUpdate() {
        var pendingInfo = mutableUpdateInfoLiveData.value
        if (pendingInfo != null) {
            startUpdate(pendingInfo)
        }
    }

    /**
     * Pausing keeps the tasks known to FileDownloader; the ids stay in downloadTaskIds until
     * startDownload clears the list.
     */
    private fun cancelDownloadTasks(updateInfo: UpdateInfo) {
        // Iterates a snapshot so the list can be changed while the pauses run.
        downloadTaskIds.toList().forEach { downloadTaskId ->
            FileDownloader.getImpl().pause(downloadTaskId)
        }
    }

    private fun startDownload(updateInfo: UpdateInfo) {
        // todo 增加异常case埋点，下载/解析
        val modules = updateInfo.modules
        // Filled from FileDownloader callbacks, which may arrive on several threads, so a
        // copy-on-write list is used.
        val newModules = CopyOnWriteArrayList<DownloadInfo>()
        postUpdateStatus(
            Utils.getString3(R.string.main__h5_version_update__pending_text),
            total = modules.size,
            code = 20,
            updateInfo = updateInfo
        )
        // Ids from a previous batch are dropped here; clearDownloadCache only deletes files for
        // ids still in this list.
        downloadTaskIds.clear()
        var downloadFailed = false
        // Keyed by URL, so modules sharing a URL collapse to one download and total counts
        // distinct URLs; a null URL throws here.
        modules.associateBy { it.url!! }.also { moduleMap ->
            val downloadListener = object : FileDownloadSampleListener() {
                // One listener serves every task; each completion records its module once, and the
                // last one starts installModules.
                override fun completed(task: BaseDownloadTask) {
                    val downloadUrl = task.url
                    val module = moduleMap[downloadUrl]
                    Timber.i("${module?.moduleName}: $downloadUrl, local path:${task.targetFilePath}")
                    if (module != null) {
                        // De-duplicating by URL keeps count from passing total if a task reports
                        // completion twice, such as through the error path below.
                        if (newModules.find { it.module.url == module.url } == null) {
                            val newModule = DownloadInfo(module, task.targetFilePath)
                            newModules.add(newModule)
                        }
                    }
                    // After any failure, later completions are still recorded but no longer post
                    // progress or trigger an install.
                    if (downloadFailed.not()) {
                        val count = newModules.size
                        val total = moduleMap.size
                        // Example: 3 modules, second completion gives count 2, posting code 20
                        // with 2 of 3; the third posts 21 and installs.
                        if (count < total) {
                            postUpdateStatus(
                                "正在下载中...",
                                count,
                                total,
                                code = 20,
                                updateInfo = updateInfo
                            )
                        } else {
                            postUpdateStatus(
                                "完成下载",
                                count,
                                total,
                                code = 21,
                                updateInfo = updateInfo
                            )
                            installModules(newModules)
                        }
                    }
                }

                // FileDownloader has already used the three auto retries set below before this
                // callback runs.
                override fun error(task: BaseDownloadTask, e: Throwable?) {
                    Timber.i("download error=${task.url}, error:${e?.message}")
                    // An error whose message contains "not equal total" is treated as a finished
                    // download and routed through completed.
                    if (e != null && e.message?.contains("not equal total") == true) {
                        val module = moduleMap[task.url]
                        if (module != null) {
                            if (newModules.find { it.module.url == module.url } == null) {
                                newModules.add(DownloadInfo(module, task.targetFilePath))
                            }
                        }
                        completed(task)
                        return
                    }
                    // Marks the batch failed so later completions skip installing an incomplete
                    // module set.
                    downloadFailed = true
                    val count = newModules.size
                    val total = moduleMap.size
                    when (e) {
                        is FileDownloadOutOfSpaceException ->
                            postUpdateStatus(
                                "下载失败, 请检查内存是否足够？",
                                count,
                                total,
                                code = -1,
                                updateInfo = updateInfo
                            )
                        else -> postUpdateStatus(
                            "下载失败, 请检查网络是否畅通？",
                            count,
                            total,
                            code = -1,
                            updateInfo = updateInfo
                        )
                    }
                }
            }
            moduleMap.forEach { (url, _) ->
                val downloadTask: BaseDownloadTask =
                    DownloadUtils.addAppVersionHeader(FileDownloader.getImpl().create(url))
                // Up to three automatic retries per task.
                downloadTask.setAutoRetryTimes(3)
                // Downloads only proceed on Wi-Fi.
                downloadTask.setWifiRequired(true)
                downloadTask.setListener(downloadListener)
                // start returns the task id that cancelDownloadTasks and clearDownloadCache later
                // use.
                val downloadId = downloadTask.start()
                downloadTaskIds.add(downloadId)
            }
        }
    }

    private fun extractModules(modules: List<DownloadInfo>) =
        modules.map(DownloadInfo::module).toList()

    /**
     * 确保destPath在rootPath目录内
     */
    private fun resolveDestPath(rootPath: H5Path, path: String): String {
        // "." means the module unpacks into the bundle root; any other path is appended to
        // packagePath.
        val destPath = if ("." == path) {
            rootPath.rootPath
        } else {
            rootPath.packagePath + path
        }
        // Rejects paths containing "../" so a module path cannot point an unzip outside the bundle
        // directory.
        if (destPath.contains("../")) {
            throw IllegalStateException("发现非法路径:$destPath")
        }
        return destPath
    }

    private fun unzipModule(downloadInfo: DownloadInfo, rootPath: H5Path): Boolean {
        val srcFile = File(downloadInfo.filePath)
        val module = downloadInfo.module
        val destPath = resolveDestPath(rootPath, module.path)
        return try {
            // Only ZipException is caught; the IllegalStateException from resolveDestPath
            // propagates to the caller.
            CompressUtil.unzip(srcFile, destPath, null)
            Timber.i("解压成功:${module.moduleName}, path:[${module.path}] -> destPath:[$destPath]")
            true
        } catch (e: ZipException) {
            Timber.i("解压失败:${module.moduleName}, path:${module.path} -> destPath:$destPath", e.message)
            false
        }
    }

    private fun unzipModules(modules: List<DownloadInfo>, rootPath: H5Path): H5RunInfo? {
        // todo 需要考虑module.path的多级目录
        Timber.i("unzip start: ${modules.size}")
        // Stops at the first failing module and returns null, leaving earlier modules unpacked in
        // the staging directory.
        modules.forEachIndexed { index, module ->
            if (unzipModule(module, rootPath).not()) {
                postUpdateStatus("解压出现异常", index, modules.size, -1)
                return null
            }
            // index is zero-based, so after the last module the count shown is size - 1 until the
            // final ready status below.
            postUpdateStatus(
                "正在解压中...",
                index,
                modules.size,
                code = 30
            )
        }
        Timber.i("unzip end: ${modules.size}")

        // 记录稳定版本的modules.json
        val validModules = extractModules(modules)
        val writeModulesResult = writeModules(validModules, rootPath.modulesJsonPath)
        // The bundle version is taken from the first module only; an empty list gives null and the
        // version write is skipped.
        val versionInfo = validModules.firstOrNull()?.parseVersion()
        val writeLastVersionResult = versionInfo?.let { version ->
            writeLastVersion(version.rawVersion, rootPath)
        } ?: false
        Timber.i(
            "保存版本配置: " +
                    "version: ${versionInfo?.rawVersion} - $writeLastVersionResult, " +
                    "newModules size: ${validModules.size} - $writeModulesResult"
        )
        // Both the modules file and the version file must be written, otherwise no run info is
        // produced and nothing gets installed.
        return if (writeModulesResult == true && writeLastVersionResult == true) {
            postUpdateStatus(
                "准备就绪，重启生效",
                count = modules.size,
                total = modules.size,
                code = 31
            )
            H5RunInfo(rootPath, versionInfo!!.rawVersion, versionInfo.buildCode)
        } else {
            null
        }
    }

    /**
     * 清空下载缓存
     */
    private fun clearDownloadCache(modules: Map<String, H5Module>?) {
        Timber.i("清空下载缓存: ${downloadTaskIds.size}")
        // Looks each id up in FileDownloadList to find its target file; ids whose task is gone
        // give a null file.
        downloadTaskIds.toList().forEach { downloadTaskId ->
            val downloadTask = FileDownloadList.getImpl().get(downloadTaskId)
            val downloadFile = downloadTask?.origin?.targetFilePath?.let(::File)
            val result = FileUtils.deleteQuietly(downloadFile)
            // todo 增加删除失败埋点，取决于放弃更高版本下载的情况下，是否影响后续的下载逻辑
            Timber.i("删除下载缓存: $downloadFile:$result")
            // Each id is removed after its file is deleted, leaving downloadTaskIds empty at the
            // end.
            downloadTaskIds.remove(downloadTaskId)
        }
    }

    /**
     * 替换运行时资源
     */
    private fun tryInstallPending(): Boolean =
        pendingRunInfo?.let { firstRunInfo ->
            val wwwPath = H5Path(getWwwPath())
            // firstRunInfo points at the staging directory; after the swap it is published with
            // the www path.
            val success = replaceInstalledDir(firstRunInfo.path, wwwPath)
            if (success) {
                setRunInfo(firstRunInfo.copy(path = wwwPath))
                pendingRunInfo = null
                // Runs only after a successful swap, so downloaded archives are kept if the
                // install fails.
                clearDownloadCache(null)
            }
            success
        } ?: false

    private fun setRunInfo(runInfo: H5RunInfo?) {
        Timber.d("new runInfo: $runInfo")
        this.runInfo = runInfo
        // StateFlow ignores a value equal to the current one, so repeating the same run info does
        // not notify the listener again.
        runInfoState.value = runInfo
    }

    internal fun postStatusIfNotBusy(
        tip: String = "",
        code: Int = 0,
        updateInfo: UpdateInfo? = updateStatus.updateInfo
    ) {
        // Codes 20 to 30 (downloading, downloaded, unzipping) are busy; 31 and everything else may
        // be overwritten.
        if (updateStatus.status !in 20 until 31) {
            postUpdateStatus(tip, code = code, updateInfo = updateInfo)
        }
    }

    /**
     * updateInfo defaults to the current status's update, so unzip and install messages keep the
     * offer they belong to.
     */
    private fun postUpdateStatus(
        tip: String = "",
        count: Int = 0,
        total: Int = 0,
        code: Int = 0,
        updateInfo: UpdateInfo? = updateStatus.updateInfo
    ) {
        val status = UpdateStatus(tip, count, total, code, updateInfo)
        mutableUpdateStatusLiveData.postValue(status)
    }

    private fun deleteDirectory(file: File) {
        Timber.d("清空目录: $file")
        FileUtils.deleteQuietly(file)
    }

    /**
     * Null entries are skipped, so optional paths such as a missing config path can be passed
     * directly.
     */
    private fun deletePaths(vararg paths: String?) {
        for (path in paths) {
            if (path != null) {
                deleteDirectory(File(path))
            }
        }
    }

    /* 主线程时切换到io线程执行更新 */
    @SuppressLint("CheckResult")
    private fun scheduleUpdate(updateInfo: UpdateInfo) {
        buildUpdateCompletable(updateInfo)
            .run {
                // Off the main thread the completable runs synchronously on the caller's thread.
                if (isMainThread()) {
                    subscribeOn(Schedulers.io())
                } else {
                    this
                }
            }
            .subscribe()
    }

    /* 异步发布更新信息 */
    internal fun applyUpdate(updateInfo: UpdateInfo?, startDownload: Boolean) {
        Timber.i("H5更新信息：${updateInfo?.fullVersion}, downloadNow: $startDownload")
        // Runs on the main dispatcher, so startUpdate and its checks happen there, and
        // scheduleUpdate moves the download work to io.
        scope.launch(context = dispatcherProvider.main()) {
            // 再次校验是否需要更新
            if (isUpdateNeeded(updateInfo, updateStatus)) {
                // 需要时立即下载
                if (startDownload) {
                    // A null offer never reaches here because isUpdateNeeded returns false for it.
                    updateInfo?.let { startUpdate(it) }
                }
                // Recorded only when the offer is needed, so startPendingUpdate can replay it even
                // when downloading was deferred.
                mutableUpdateInfoLiveData.postValue(updateInfo)
            }
        }
    }
}

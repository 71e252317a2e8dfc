/*
 * Checks the server for a newer configuration version, downloads the offered package, verifies it,
 * installs it and reports each outcome through UpgradeInfoUtil. requestConfig sends the current
 * version, and a response marked new leads to downLoadConfigFiles. That method starts a
 * FileDownloader task whose completed callback runs isDownloadValid and then installConfigFiles.
 * Installing unzips into a sibling "_tmp" directory, replaces the table directory and writes a
 * version JSON file through a temp directory. Only then does it unload tables and reload the
 * current version in ConfigManagerUtil. loadTable reads a table from TableFactory on the IO
 * dispatcher.
 */
package com.melrefen.airlines.config

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.common.DownloadUtils
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.config.util.ConfigVersionObj
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.h5.pkg.CompressUtil
import com.melrefen.airlines.repo.config.AppConfigRepo
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.request.ConfigLoadRequest
import com.melrefen.airlines.repo.response.ConfigLoadInfo
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.zalnolia.hnairlib.config.AppConfig
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.Source
import com.zalnolia.hnairlib.util.Md5Util
import com.zalnolia.hnairlib.util.UpgradeInfoUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass
import org.apache.commons.io.FileUtils
import rx.android.schedulers.AndroidSchedulers

/**
 * 配置文件更新主控管理类
 */
@Singleton
class ConfigManager @Inject constructor(
    val configRepo: AppConfigRepo,
    val cmsManager: CmsManager,
    val dispatcherProvider: CoroutinesDispatcherProvider,
) {
    companion object {
        /**
         * Tags every progress, no-update and failure report sent from this class, so all of them
         * share one channel.
         */
        const val PROGRESS_TYPE = "CONFIG_UPGRADE_PROGRESS"
    }

    /**
     * 开始更新配置文件
     * @source 配置文件来源
     */
    fun requestConfig(source: Source) {
        // Read once, so the no-update report names the same version that was sent in the request.
        val configVersion = ConfigManagerUtil.currentConfigVersion
        val req = ConfigLoadRequest().apply {
            this.configVer = configVersion
        }
        // Results are delivered on the Android main thread, so the report calls below run there.
        configRepo.queryAppConfig(req, source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CommonHandleSubscriber<ApiResponse<ConfigLoadInfo>>(this) {

                override fun onHandledNext(response: ApiResponse<ConfigLoadInfo>) {
                    // A success flag with null data is treated as a failure, not as "no update".
                    if (response.isSuccess && response.data != null) {
                        val configInfo = response.data
                        // Only an explicit true starts a download; false or null reports no
                        // update.
                        if (configInfo?.isNew == true) { //配置文件有更新
                            downLoadConfigFiles(configInfo)
                        } else {
                            UpgradeInfoUtil.reportNoUpdate(PROGRESS_TYPE, configVersion)
                        }

                    } else {
                        // Fallback order is errorMessage, then message, then a fixed text.
                        val errorMsg = response.errorMessage ?: response.message ?: "服务返回异常"
                        reportError("配置检查失败：$errorMsg")
                    }
                }

                override fun onHandledError(e: Throwable?): Boolean {
                    // If the throwable has no message, the cause's message is used, then a fixed
                    // text, including when e itself is null.
                    var errorMsg = e?.message
                    if (errorMsg == null) {
                        errorMsg = e?.cause?.message ?: "网络异常"
                    }
                    reportError("配置检查失败：$errorMsg")
                    return true
                }

                override fun onHandledCompleted() {
                    super.onHandledCompleted()
                }
            })
    }

    /**
     * 开始下载配置文件
     */
    fun downLoadConfigFiles(configInfo: ConfigLoadInfo) {
        // The second setPath argument makes downloadDir a directory, so the library picks the file
        // name; DownloadUtils adds the app version header to the task.
        val task = DownloadUtils.addAppVersionHeader(
            FileDownloader.getImpl().create(configInfo.url)
                .setPath(AppConfig.downloadDir, true)
        )
        task.setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFar: Int, total: Int) {
                // Each callback checks the URL so events for other tasks are ignored; pending
                // reports a fixed 40 out of 100.
                if (task.url == configInfo.url) {
                    UpgradeInfoUtil.reportProgress(
                        PROGRESS_TYPE,
                        100,
                        40,
                        "配置文件:正在更新，版本号${configInfo.configVer}"
                    )
                }
            }

            // Per-chunk progress is not reported, so the shown value stays at 40 until completion
            // or failure.
            override fun progress(task: BaseDownloadTask, soFar: Int, total: Int) {
            }

            override fun completed(task: BaseDownloadTask) {
                if (task.url == configInfo.url) {
                    // Checks run in order: MD5 and version, then file existence, then install, and
                    // each step reports its own failure message.
                    if (isDownloadValid(configInfo, task)) {
                        val dest = File(task.targetFilePath)
                        if (dest.exists()) {
                            val installOk = installConfigFiles(configInfo, dest)
                            if (installOk) {
                                UpgradeInfoUtil.reportProgress(
                                    PROGRESS_TYPE,
                                    100,
                                    100,
                                    "配置文件[${configInfo.configVer}]:更新完成，请重启客户端。"
                                )
                            } else {
                                reportError("配置更新失败：配置文件安装未完成")
                            }
                        } else {
                            reportError("配置更新失败：未找到下载文件")
                        }
                    } else {
                        reportError("配置更新失败：下载文件校验未通过")
                    }
                }
            }

            // A pause is reported as a failure, not as progress.
            override fun paused(task: BaseDownloadTask, soFar: Int, total: Int) {
                reportError("配置更新已暂停")
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                reportError("配置更新失败：${e.message ?: "文件下载异常"}")
            }

            // Reports a duplicate task with the same 40-of-100 message that the zero start status
            // uses below.
            override fun warn(task: BaseDownloadTask) {
                UpgradeInfoUtil.reportProgress(PROGRESS_TYPE, 100, 40, "配置文件:已有相同下载任务，继续更新")
            }
        })

        val status = task.start()
        // A zero result from start() is reported the same way as warn, as an existing task that
        // continues.
        if (status == 0) {
            UpgradeInfoUtil.reportProgress(PROGRESS_TYPE, 100, 40, "配置文件:已有相同下载任务，继续更新")
        }
    }

    /**
     * 1.检查更新包文件，解压更新
     * 2.卸载本地的配置文件
     * @return 配置文件是否安装成功
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    fun installConfigFiles(configLoadInfo: ConfigLoadInfo, destFile: File): Boolean {
        // If either install directory is unknown, the method returns false before touching any
        // files.
        val configTableDir = ConfigManagerUtil.configTableDir
            ?: return false //表文件安装目录
        val configVersionDir = ConfigManagerUtil.configVersionDir
            ?: return false //版本号文件安装目录
        // Sibling of the table directory, for example ".../table" becomes ".../table_tmp"; any
        // leftover copy is removed so the unzip starts into an empty directory.
        val tempDir = File("${configTableDir}_tmp")
        try {
            if (tempDir.exists()) {
                FileUtils.deleteDirectory(tempDir)
            }
            tempDir.mkdir()
            CompressUtil.unzip(destFile, tempDir.absolutePath, null) //把资源解压缩到临时目录
        } catch (ex: Exception) {
            // Unzip failure returns false while the table directory is still untouched.
            tempDir.delete()
            return false
        }
        val configTableDirFile = File(configTableDir)
        // An archive that unpacks to nothing keeps the old tables and returns false.
        if (tempDir.list().isNullOrEmpty()) {
            return false
        }
        try {
            // The old table directory is wiped first, so the result holds only files from the new
            // package.
            if (configTableDirFile.exists()) {
                FileUtils.deleteDirectory(configTableDirFile)
            }
            configTableDirFile.mkdir()

            FileUtils.copyDirectory(tempDir, configTableDirFile) //先将临时目录数据完全正确的覆盖到table安装目录（如果目录内有原有文件，则直接覆盖）

            // The copy is verified by total byte size and by the count of top-level entries only;
            // a mismatch returns false directly, without the rename fallback below.
            val tempDirSize = FileUtils.sizeOfDirectory(tempDir)
            val tableDirSize = FileUtils.sizeOfDirectory(configTableDirFile)
            if (tempDirSize != tableDirSize) {
                return false
            }
            val tempFileCount = tempDir.list().orEmpty().size
            val tableFileCount = configTableDirFile.list().orEmpty().size
            if (tempFileCount != tableFileCount) {
                return false
            }

            tempDir.delete()
            // The downloaded archive is removed once the tables are in place.
            destFile.delete()

        } catch (ex: Exception) {
            // Reached only when copying throws: the table directory is cleared and the temp
            // directory is moved into its place by rename. The archive is deleted whether or not
            // the rename works.
            FileUtils.deleteQuietly(configTableDirFile)  //先清空table安装路径
            val renameSuccess = tempDir.renameTo(configTableDirFile)    //拷贝失败，则尝试重命名为table
            destFile.delete()

            if (!renameSuccess) {
                return false
            }

        }
        try {
            //更新版本号信息文件
            val verObj = ConfigVersionObj()
            verObj.md5 = configLoadInfo.md5
            verObj.configVer = configLoadInfo.configVer
            val jsonStr = GsonWrap.toJson(verObj)
            // Uses the same temp-then-copy pattern as the tables, in configVersionDir plus "_tmp".
            val tempVersionDir = File(configVersionDir + "_tmp")
            if (tempVersionDir.exists()) {
                tempVersionDir.delete()
            }
            tempVersionDir.mkdir()

            val versionFileName = "config_version.json"

            val versionFileTemp = File(tempVersionDir.absoluteFile.toString() + File.separator + versionFileName)
            if (versionFileTemp.exists()) {
                versionFileTemp.delete()
            }
            versionFileTemp.createNewFile()

            BufferedWriter(FileWriter(versionFileTemp)).use { writer ->
                writer.write(jsonStr)
                writer.flush()
            }
            val versionDir = File(configVersionDir)
            if (versionDir.exists()) {
                versionDir.delete()
            }
            versionDir.mkdir()
            val versionFile = File(versionDir.absoluteFile.toString() + File.separator + versionFileName)
            if (versionFile.exists()) {
                versionFile.delete()
            }
            versionFile.createNewFile()

            FileUtils.copyFile(versionFileTemp, versionFile) //先将临时目录数据完全正确的覆盖到version安装目录（如果目录内有原有文件，则直接覆盖）
            val tempFileSize = versionFileTemp.length()
            // An empty temp file means the JSON write failed, so the method returns false before
            // the version directory is trusted.
            if (tempFileSize <= 0) {
                return false
            }
            val versionFileSize = versionFile.length()
            // Equal lengths count as a good copy; otherwise the copy is dropped and the temp file
            // is renamed into place.
            if (tempFileSize == versionFileSize) {
                versionFileTemp.delete()
            } else {
                versionFile.delete()
                val renameSuccess = versionFileTemp.renameTo(versionFile)    //拷贝失败，则尝试重命名为version
                if (!renameSuccess) {
                    return false
                }
            }

            // Runs only after both the tables and the version file are installed: cached tables
            // are dropped and the version is reloaded, so later loadTable calls read the new
            // files.
            ConfigManagerUtil.unloadTables()
            ConfigManagerUtil.loadCurrentConfigVersion()
            ConfigManagerUtil.configLoaded = true
            return true
        } catch (ex: Exception) {
            // Any exception while writing the version file returns false, even though the table
            // files have already been replaced.
            return false
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T : TableBase> loadTable(kc: KClass<T>): T? = withContext(dispatcherProvider.io) {
        return@withContext TableFactory.getsInstance().getTable(kc.java) as T?
    }

    /** [loadTable] for the table type named as the type argument. */
    suspend inline fun <reified T : TableBase> loadTable(): T? = loadTable(T::class)

    fun isDownloadValid(configLoadInfo: ConfigLoadInfo?, task: BaseDownloadTask?): Boolean {
        // A missing config info or task counts as an invalid download.
        if (configLoadInfo == null || task == null) {
            return false
        }
        val path = task.targetFilePath
        val destFile = File(task.targetFilePath)
        if (destFile.exists()) {
            val md5 = Md5Util.getFileMd5(destFile)
            // The MD5 comparison ignores case, so uppercase and lowercase hex digests match; a
            // null digest fails.
            if (md5 != null && md5.equals(configLoadInfo.md5, ignoreCase = true)) {
                // Accepted only when compareConfigVersion(current, offered) returns 1 or more; 0
                // or a negative result rejects the package.
                val compareResult = ConfigManagerUtil.compareConfigVersion(ConfigManagerUtil.currentConfigVersion, configLoadInfo.configVer)
                return compareResult >= 1
            }
        }
        return false
    }

    private fun reportError(msg: String) {
        // Every failure message goes out under PROGRESS_TYPE, so failures land on the same channel
        // as progress.
        UpgradeInfoUtil.reportFailure(PROGRESS_TYPE, msg)
    }
}

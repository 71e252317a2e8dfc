/*
 * Publishes upgrade progress, failure and no-update reports in two ways: as UpgradeInfoEvent
 * values on a shared flow, and as UpgradeFileInfo posts on RxBus tagged with the caller's key.
 * Each report method first checks a cached build check, so on builds that are neither debuggable
 * nor nightly/beta every call returns without emitting. Each report fills a fresh UpgradeFileInfo
 * and picks a status, then emitEvent sends it to both channels.
 */
package com.zalnolia.hnairlib.util

import android.content.pm.ApplicationInfo
import com.hwangjr.rxbus.RxBus
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.model.UpgradeFileInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object UpgradeInfoUtil {
    /**
     * With no replay and 32 extra slots that drop the oldest on overflow, tryEmit never fails.
     * Collectors that subscribe late miss earlier events, and slow ones can lose the oldest.
     */
    private val upgradeEvents = MutableSharedFlow<UpgradeInfoEvent>(
        extraBufferCapacity = 32,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val upgradeEventFlow: SharedFlow<UpgradeInfoEvent> = upgradeEvents.asSharedFlow()

    @JvmStatic
    fun reportProgress(
        key: String,
        fileLength: Int,
        loaded: Int,
        url: String,
    ) {
        if (!canReport()) return
        val info = UpgradeFileInfo().apply {
            forceUpdate = true
            fileSize = fileLength
            // versionCode carries the loaded count here, not a version.
            versionCode = loaded
            downloadUrl = url
        }
        // A non-positive length never completes. For example, fileLength 1000 with loaded 1000
        // gives SUCCEEDED, loaded 999 gives UPDATING, and fileLength 0 is UPDATING whatever loaded
        // is.
        val status = if (fileLength > 0 && loaded >= fileLength) {
            UpgradeInfoStatus.SUCCEEDED
        } else {
            UpgradeInfoStatus.UPDATING
        }
        emitEvent(key, info, status)
    }

    @JvmStatic
    fun reportFailure(key: String, url: String) {
        if (!canReport()) return
        val info = UpgradeFileInfo().apply {
            forceUpdate = false
            downloadUrl = url
        }
        emitEvent(key, info, UpgradeInfoStatus.FAILED)
    }

    @JvmStatic
    fun reportNoUpdate(key: String, url: String = "", message: String? = null) {
        if (!canReport()) return

        val info = UpgradeFileInfo().apply {
            forceUpdate = false
            // downloadUrl holds the display message here rather than a URL.
            downloadUrl = resolveMessage(url, message)
        }
        emitEvent(key, info, UpgradeInfoStatus.NO_UPDATE)
    }

    // Reporting is enabled for debuggable builds and for nightly/beta build types
    private val cachedIsDebuggableApplication: Boolean by lazy {
        // Evaluated once, on the first report, so AppHelper's application must be available by
        // then.
        val isDebuggable =
            (AppHelper.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val buildType = AndroidManifestUtil.getMetaDataString(
            AppHelper.getApplication(),
            "BUILD_TYPE"
        )
        val canReportByBuild = isDebuggable
            || "nightly".equals(buildType, true)
            || "beta".equals(buildType, true)
        canReportByBuild
    }

    private fun canReport(): Boolean {
        return cachedIsDebuggableApplication
    }

    private fun emitEvent(key: String, info: UpgradeFileInfo, status: UpgradeInfoStatus) {
        upgradeEvents.tryEmit(
            UpgradeInfoEvent(
                key = key,
                fileInfo = info,
                status = status
            )
        )
        // The RxBus post carries only the file info, so subscribers on that bus cannot see the
        // status.
        RxBus.get().post(key,info)
    }

    /**
     * A non-blank message wins. Otherwise a blank suffix yields a fixed text, and any other suffix
     * is bracketed into a template; e.g. "2.1" gives "[2.1]为最新版本".
     */
    private fun resolveMessage(suffix: String, message: String?): String {
        if (!message.isNullOrBlank()) {
            return message
        }
        if (suffix.isBlank()) {
            return "已是最新版本"
        }
        return "[${suffix}]为最新版本"
    }

}

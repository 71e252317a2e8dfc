/*
 * Reacts to the end of one download attempt for a package. On completion it asks the manager to
 * move this attempt to Verifying, and only then launches verification and install of the
 * downloaded file on the manager's scope with its io dispatcher, so the download callback returns
 * without waiting. On error it marks the attempt failed, sends a tracker failure event and logs
 * the task URL.
 */
package com.melrefen.airlines.h5.mpplugin

import android.util.Log
import com.melrefen.airlines.api.model.uniapp.UniAppPackage
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.apm.analytics.value.ClientLogError
import com.melrefen.apm.analytics.value.ClientLogId
import com.melrefen.apm.analytics.value.ClientLogState
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import kotlinx.coroutines.launch

internal class PackageDownloadListener(
  private val appId: String,
  private val manager: UniAppPackageManager,
  private val attemptId: String,
  private val pkg: UniAppPackage,
) : FileDownloadSampleListener() {
  override fun completed(task: BaseDownloadTask) {
    Log.d("UniAppPackageManager", "UniAPP:下载小程序成功！appId=$appId")
    // 仅当 attemptId 仍是当前尝试时继续，否则丢弃旧 attempt 的回调
    if (!manager.transitionAttempt(appId, attemptId, UpgradeState.Verifying(attemptId = attemptId))) {
      return
    }
    // 校验与安装转到 manager 的协程作用域中执行
    manager.scope.launch(manager.dispatcherProvider.io) {
      manager.verifyAndInstall(pkg, task.targetFilePath, attemptId)
    }
  }

  override fun error(
    task: BaseDownloadTask,
    e: Throwable?,
  ) {
    // A null throwable gives a reason ending in null, e.g. 下载失败：null.
    manager.markFailed(appId, "下载失败：${e?.message}", attemptId)
    TrackerManager.logEventUniAppFailure(
      tracker = manager.tracker,
      clientLogId = ClientLogId.UNI_APP_ID.name,
      clientLogState = ClientLogState.UNI_APP_FAILED.name,
      clientLogError = ClientLogError.UNI_APP_DOWNLOAD_FAILED.name,
      clientLogDetails = "appId=$appId ${e?.message}",
    )
    Log.e(
      "UniAppPackageManager",
      "UniApp: download error=${task.url}, error:${e?.message}",
    )
  }
}

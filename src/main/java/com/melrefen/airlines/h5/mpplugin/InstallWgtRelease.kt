/*
 * Releases a wgt file into the run path for an appId through the SDK, and returns without waiting
 * for the outcome; the SDK callback later completes releaseResult with its code.
 */
package com.melrefen.airlines.h5.mpplugin

import android.util.Log
import io.dcloud.feature.sdk.DCUniMPSDK
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred

internal suspend fun installWgtRelease(
  wgtFile: File,
  appId: String,
  releaseResult: CompletableDeferred<Int>,
) {
  try {
    val configuration = UniMPReleaseConfiguration()
    configuration.wgtPath = wgtFile.path

    DCUniMPSDK.getInstance().releaseWgtToRunPath(appId, configuration) { code, msg ->
      Log.d("UniAppPackageManager", "UniApp: 安装小程序结果 appId=$appId code=$code, $msg")
      releaseResult.complete(code)
    }
  } catch (e: CancellationException) {
    // Rethrown so cancellation is not recorded as a -1 result.
    throw e
  } catch (e: Exception) {
    Log.d("UniAppPackageManager", "UniApp: 安装小程序包异常 appId=$appId")
    // 异常时以 -1 作为安装结果
    releaseResult.complete(-1)
  }
}

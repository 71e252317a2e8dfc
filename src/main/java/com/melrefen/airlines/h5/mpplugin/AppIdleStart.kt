/*
 * Asks the manager to start its deferred install for the given appId.
 */
package com.melrefen.airlines.h5.mpplugin

/** 应用空闲时针对 appId 的处理 */
internal suspend fun onAppIdleStart(manager: UniAppPackageManager, appId: String) {
  manager.startDeferredInstall(appId)
}

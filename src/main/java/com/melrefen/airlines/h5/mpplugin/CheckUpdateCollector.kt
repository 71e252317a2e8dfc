/*
 * Collects check-update results, passing each emitted value to the manager's enqueueCheck; the
 * flow waits until each call returns.
 */
package com.melrefen.airlines.h5.mpplugin

import com.melrefen.airlines.api.model.uniapp.UniAppCheckUpdateResult
import kotlinx.coroutines.flow.FlowCollector

internal class CheckUpdateCollector(
  private val manager: UniAppPackageManager,
) : FlowCollector<UniAppCheckUpdateResult> {
  override suspend fun emit(value: UniAppCheckUpdateResult) {
    manager.enqueueCheck(value)
  }
}

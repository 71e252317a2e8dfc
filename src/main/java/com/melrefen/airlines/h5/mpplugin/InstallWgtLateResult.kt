/*
 * Suspends until the given release deferred completes and returns its code.
 */
package com.melrefen.airlines.h5.mpplugin

import kotlinx.coroutines.CompletableDeferred

internal suspend fun installWgtLateResult(releaseResult: CompletableDeferred<Int>): Int =
  releaseResult.await()

/*
 * Suspends until the release deferred is completed, then returns its result code.
 */
package com.melrefen.airlines.h5.mpplugin

import kotlinx.coroutines.CompletableDeferred

internal suspend fun installWgtFirstResult(releaseResult: CompletableDeferred<Int>): Int =
  releaseResult.await()

/*
 * Turns cached go-state flows from the local flight data source into a progress value that is
 * either 80 or null. createObservable picks the path by the type of params: a QueryFlightRequest
 * is fanned out into five tagged state flows that isProgressReady judges, and any other params
 * pairs the eye and oj states. Because kotlinx combine is used, nothing is emitted until every
 * input flow has emitted once, and each later change in any input re-runs the check.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource
import com.melrefen.airlines.domain.ObserveUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class ObserveGoFlightProgressCase @Inject constructor(
  private val localDataSource: FlightLocalDataSource,
) : ObserveUseCase<Any, Int?>() {

  override fun createObservable(params: Any): Flow<Int?> {
    return when (params) {
      is QueryFlightRequest -> combineAEFlights(params)
      else -> combineAEAndOJ(params)
    }
  }

  private fun combineAEFlights(request: QueryFlightRequest): Flow<Int?> {
    return combine(
      localDataSource.eyeGoState(request.tagForEye(false)),
      localDataSource.eyeGoState(request.tagForEye(true)),
      localDataSource.eyeGoState(request.copy(apiSource = ApiSource.EYE, isTransfer = true)),
      localDataSource.eyeGoState(request.tagForOta(false)),
      localDataSource.eyeGoState(request.tagForOta(true)),
    ) { eyeState, eyeHigherState, eyeApiState, otaState, otaHigherState ->
      if (isProgressReady(eyeState, eyeHigherState, eyeApiState, otaState, otaHigherState)) {
        80
      } else {
        null
      }
    }
  }

  private fun combineAEAndOJ(params: Any) = combine(
    localDataSource.eyeGoState(params),
    localDataSource.ojGoState(params),
  ) { ae, oj ->
    if (ae is Result.Success && oj is Result.Loading) {
      80
    } else {
      null
    }
  }

  /**
   * 主查询中仍有加载中的、且任一查询已成功时，进度就绪
   */
  private fun isProgressReady(
    eyeState: Result<Boolean>?,
    eyeHigherState: Result<Boolean>?,
    eyeApiState: Result<Boolean>?,
    otaState: Result<Boolean>?,
    otaHigherState: Result<Boolean>?,
  ): Boolean {
    // The higher-state flows are left out here, so they can make progress ready only while a main
    // query is still loading; e.g. eye, eyeApi and ota all Success with otaHigher Loading yields
    // false.
    val anyLoading = listOf(eyeState, eyeApiState, otaState).any { it is Result.Loading }
    if (!anyLoading) return false

    return listOf(eyeState, eyeHigherState, eyeApiState, otaState, otaHigherState).any { it is Result.Success }
  }
}

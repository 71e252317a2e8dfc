/*
 * Merges the request states of several outbound flight sources into one nullable Result<Boolean>.
 * Null means there is nothing to report yet. A QueryFlightRequest goes to a five-way merge of eye
 * and ota tagged variants plus a transfer request. Any other params go to a merge of the eye and
 * OJ states. combine waits until every source flow has emitted once. After that, each new emission
 * from any source re-runs the fold.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.api.model.flight.QueryFlightRequest
import com.melrefen.airlines.api.model.flight.tagForEye
import com.melrefen.airlines.api.model.flight.tagForOta
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.data.exception.isNetworkOrLimit
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.flight.FlightLocalDataSource
import com.melrefen.airlines.domain.ObserveUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import javax.inject.Inject

/**
 * 合并去程航班的 AE 和 OTA 请求状态
 */
class ObserveCombineGoFlightStateCase @Inject constructor(
    private val localDataSource: FlightLocalDataSource,
) : ObserveUseCase<Any, Result<Boolean>?>() {

    override fun createObservable(params: Any): Flow<Result<Boolean>?> {
        return when (params) {
            is QueryFlightRequest -> {
                createCombinedAEFlow(params)
            }
            else -> {
                createCombinedAEAndOJFlow(params)
            }
        }
    }

    fun createCombinedAEAndOJFlow(params: Any): Flow<Result<Boolean>?> {
        return combine(
            localDataSource.eyeGoState(params),
            localDataSource.ojGoState(params)
        ) { eyeState, ojState ->
            if (ojState is Result.Success) {
                when {
                    eyeState is Result.Loading -> Result.Loading
                    eyeState is Result.Error -> eyeState
                    eyeState is Result.Success -> eyeState
                    else -> null
                }
            } else if (ojState is Result.Error) {
                // An OJ error is reported only if isNetworkOrLimit accepts it and eye has already
                // succeeded. Eye still loading or failed gives null, and so do other OJ errors and
                // an OJ state that is neither Success nor Error.
                if (ojState.throwable?.isNetworkOrLimit() == true) {
                    when {
                        eyeState is Result.Success -> ojState
                        else -> null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    /**
     * 合并AE中的低价、普刷、中转AE请求
     */
    fun createCombinedAEFlow(params: QueryFlightRequest): Flow<Result<Boolean>?> {
        // The transfer variant is built by copying params with ApiSource.EYE and isTransfer =
        // true, not through tagForEye.
        val normalEyeState = localDataSource.eyeGoState(
            params.copy(apiSource = ApiSource.EYE, isTransfer = true)
        )

        return combine(
            localDataSource.eyeGoState(params.tagForEye(false)),
            localDataSource.eyeGoState(params.tagForEye(true)),
            normalEyeState,
            localDataSource.eyeGoState(params.tagForOta(false)),
            localDataSource.eyeGoState(params.tagForOta(true)),
        ) { eyeState, fastEyeState, transferState, otaState, fastOtaState ->
            val hasSuccess = sequenceOf(
                eyeState,
                fastEyeState,
                transferState,
                otaState,
                fastOtaState
            ).any { it is Result.Success }

            // 从实际结束标识来
            val complete = listOf(
                eyeState,
                transferState,
            ).all {
                isCompleted(it)
            }

            // Emits only when at least one of the five sources has succeeded and both the eye and
            // transfer states are finished. The fast and ota states count toward success but not
            // toward completion. Eye's error wins over transfer's: eye Error plus transfer Success
            // plus ota Success gives eye's Error. When both finish without error the result is
            // null, so this flow never emits Success.
            if (hasSuccess && complete) {
                when {
                    eyeState is Result.Error -> eyeState
                    transferState is Result.Error -> transferState
                    else -> {
                        null
                    }
                }
            } else {
                null
            }
        }
    }
}

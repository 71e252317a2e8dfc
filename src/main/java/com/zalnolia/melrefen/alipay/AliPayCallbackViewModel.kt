/*
 * Looks up the Alipay payment result for a callback Uri and exposes the latest outcome as a state
 * flow, where null means nothing is waiting to be handled. The activity collects the flow, reacts,
 * then clears it.
 */
package com.zalnolia.melrefen.alipay

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.valbedor.mobilepayment.global.ResultInfo
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AliPayCallbackViewModel @Inject constructor(
    private val alipayResultCase: GetAlipayResultCase
) : BaseViewModel() {
    private val resultState = MutableStateFlow<Result<ResultInfo>?>(null)

    val result: MutableStateFlow<Result<ResultInfo>?> = resultState

    fun queryAlipayResult(data: Uri) {
        viewModelScope.launch {
            // Each emitted ResultInfo overwrites the state as Success, so collectors see only the
            // latest one. Anything thrown by the use case or its flow becomes Error instead.
            runCatching {
                alipayResultCase(data).collect { resultInfo ->
                    resultState.value = Result.Success(resultInfo)
                }
            }.onFailure {
                resultState.value = Result.Error(throwable = it)
            }
        }
    }

    fun clearResultState() {
        // Resetting to null stops an already handled result from being delivered again when
        // collection restarts.
        resultState.value = null
    }
}

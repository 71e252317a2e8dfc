/*
 * Sends a false payment result to dealPayFailed once, unless a failure was already handled through
 * the shared hasShownPayFailureDialog flag; true values are ignored.
 */
package com.melrefen.airlines.ui.order

import kotlinx.coroutines.flow.FlowCollector

/**
 * 支付结果为失败时处理
 * 用于collect(collector)方式
 */
internal class PayFailureRetryCollector(private val fragment: PayOrderFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value == false && !fragment.hasShownPayFailureDialog) {
            fragment.hasShownPayFailureDialog = true
            fragment.dealPayFailed(fragment.errorCode, fragment.errorMsg)
        }
    }
}

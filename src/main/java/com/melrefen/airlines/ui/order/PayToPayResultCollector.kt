/*
 * Handles the server result of a pay request. On success it passes the returned data to the jump
 * method for the chosen platform. On error it reports failure, shows a message and records
 * tracking. Loading is hidden first and the result is marked consumed last, whatever the outcome.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.PayPlatForm
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.ApiUtil
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import kotlinx.coroutines.flow.FlowCollector

class PayToPayResultCollector(val fragment: PayOrderFragment):
    FlowCollector<Result<PayToPayResult?>> {
    override suspend fun emit(value: Result<PayToPayResult?>) {
        fragment.loadingManager.hide()
        if (value is Result.Success) {
            //请求成功后唤起第三方支付
            val payToPayResult = value.data
            when (fragment.payPlatform) {
                // ALIP and MINSHENGPAY_ALI receive only payData, which is null when the result is
                // null; the other platforms get the whole result, which may be null.
                PayPlatForm.ALIP, PayPlatForm.MINSHENGPAY_ALI -> fragment.jumpToAliPay(
                    payToPayResult?.payData
                )
                PayPlatForm.WECHAT -> fragment.jumpToWechatPay(payToPayResult)
                PayPlatForm.UNION, PayPlatForm.MINSHENGPAY_CUP -> fragment.jumpToUnionPay(
                    payToPayResult
                )
                PayPlatForm.ECNY -> fragment.jumpToERMBPay(payToPayResult)
                PayPlatForm.WALLET -> fragment.jumpToWallet(payToPayResult)
                else -> Unit
            }
        } else if (value is Result.Error) {
            fragment.notifyPayResult(false)
            val throwable = value.throwable
            // A message is toasted only when handlePayFailedErrorCode returns false.
            if (!fragment.handlePayFailedErrorCode(throwable)) {
                fragment.showToast(ApiUtil.getThrowableMsg(throwable))
            }
            // Tracking needs an ApiThrowable for its errorCode and requires mOnTrackPayListener to
            // be set.
            if (throwable is ApiThrowable) {
                fragment.mOnTrackPayListener!!.onPayFailed3(
                    fragment.mPayMode,
                    throwable.errorCode
                )
            }
        }
        fragment.payOrderViewModel.onPayToPayResultConsumed()
    }
}

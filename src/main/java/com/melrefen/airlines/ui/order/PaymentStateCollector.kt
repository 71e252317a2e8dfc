/*
 * Turns each payment state from the view model into a fragment action: showing or hiding the
 * loading view, finishing on success, launching one of several external pay flows, or reporting an
 * error. After the branch runs, it always asks the view model to reset the payment state.
 */
package com.melrefen.airlines.ui.order

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

/**
 * 支付信息更新
 * 用于collect(collector)方式
 */
internal class PaymentStateCollector (private val fragment: PayOrderFragment) :
    FlowCollector<PayOrderViewModel.PaymentState> {
    override suspend fun emit(value: PayOrderViewModel.PaymentState) {
        when (value) {
            // Idle does nothing here but still reaches the reset below.
            PayOrderViewModel.PaymentState.Idle -> Unit
            is PayOrderViewModel.PaymentState.Loading -> fragment.showPayLoading()
            is PayOrderViewModel.PaymentState.Success,
            is PayOrderViewModel.PaymentState.AlreadyPaid -> {
                // Success and AlreadyPaid are handled alike, and the loading view is hidden before
                // the success callback runs.
                fragment.hidePayLoading()
                fragment.onPaySuccess()
            }

            is PayOrderViewModel.PaymentState.OpenUnionPayAction -> {
                val result = (value).result
                fragment.jumpToUnionPay(result)
            }

            is PayOrderViewModel.PaymentState.OpenMinShengUnionPayAction -> {
                fragment.jumpToMinShengUnionPay(value.result)
            }

            is PayOrderViewModel.PaymentState.OpenMinShengAlipayMiniProgramAction -> {
                // Marked right after startActivity returns, so the mark is in place once the
                // fragment is left for the external app.
                val uri = Uri.parse((value).uri)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // If no app can open the URI, the launch is not marked and the loading view is
                // hidden instead.
                try {
                    fragment.startActivity(intent)
                    fragment.markThirdPartyPayLaunched()
                } catch (e: ActivityNotFoundException) {
                    fragment.hidePayLoading()
                }
            }

            is PayOrderViewModel.PaymentState.OpenWalletPayAction -> {
                fragment.jumpToWalletPayPage((value).walletList)
            }

            is PayOrderViewModel.PaymentState.Error -> {
                fragment.hidePayLoading()
                (value).let {
                    // The message falls back to the throwable's own message when errorMessage is
                    // null.
                    fragment.onPayFailed(
                        it.errorCode,
                        it.errorMessage ?: it.throwable.message,
                        it.throwable
                    )
                }
            }

            is PayOrderViewModel.PaymentState.OpenShangHaiUniPayAction -> {
                fragment.jumpToShanghaiUnionPay((value).result)
            }
            is PayOrderViewModel.PaymentState.OpenCmbAppPayAction -> {
                fragment.jumpToCmbAppPay(value.payInfo)
            }
        }
        // Runs after every branch, including Idle and a failed external launch.
        fragment.payOrderViewModel.resetPaymentState()
    }

}

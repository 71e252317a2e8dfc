/*
 * Starts an Alipay payment once a time value is known. run first checks the remaining payment
 * time, then asks PayOrderAlipayPresenter for payment info built from the fragment's order fields.
 * The anonymous view given to the presenter shows and hides the fragment's loading state, hands
 * successful info to AliPayUtil.pay2, and sends SDK results to the fragment's pay and tracking
 * listeners. Every callback first checks canDoUiOperation, so none of them touches the fragment
 * once it can no longer update its UI.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.domain.pay.PayOrderAlipayPresenter
import com.melrefen.airlines.domain.pay.PayOrderAlipayView
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.request.AlipayRequest
import com.melrefen.airlines.repo.response.AlipayInfo
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.pay.AliPayUtil

/**
 * 获取系统时间后发起支付宝支付
 */
internal class AliPayTimeRunnable(private val fragment: PayOrderFragment, val time: Long) : Runnable {
    override fun run() {
        // The fragment works out the remaining time from the time passed to this runnable.
        val remainTime = fragment.getRemainTime(time)
        //剩余时间不足五秒时提示
        if (remainTime < (5 * 1000)) {
            fragment.showToast(fragment.getString(R.string.ticket_book__pay_order__remain_time))
            return
        }
        val presenter = PayOrderAlipayPresenter()
        presenter.setView(object : PayOrderAlipayView {
            override fun onAlipaySucceed(info: AlipayInfo) {
                if (!fragment.canDoUiOperation()) {
                    return
                }
                // If the response has no alipay block, nothing more happens: the SDK is not called
                // and no listener is told.
                info.alipay?.let { alipay ->
                    AliPayUtil.pay2(fragment.activity, alipay.payInfo, object : AliPayUtil.OnPayListener {
                        override fun onPaySucceed(result: AliPayUtil.PayResult) {
                            "支付成功:$result"
                            if (!fragment.canDoUiOperation()) {
                                return
                            }
                            // Listener calls are posted with runOnUiThread so they run on the UI
                            // thread whichever thread delivers the SDK result. The !! requires the
                            // fragment to have set both listeners before payment starts.
                            fragment.runOnUiThread {
                                fragment.mOnPayListener!!.onPaySuccess2(fragment.orderInfo)
                                fragment.mOnTrackPayListener!!.onTrackPayFailed(fragment.mPayMode)
                            }
                        }

                        override fun onPayFailed(e: Exception?, result: AliPayUtil.PayResult) {
                            "支付失败:$result,e:$e"
                            if (!fragment.canDoUiOperation()) {
                                return
                            }
                            fragment.runOnUiThread {
                                // The pay listener gets no argument here, while the tracking call
                                // is given the SDK's resultStatus.
                                fragment.mOnPayListener!!.onPayFailed2(null)
                                fragment.mOnTrackPayListener!!.onPayFailed3(fragment.mPayMode, result.resultStatus)
                            }
                        }
                    })
                }
            }

            override fun onAlipayStarted() {
                if (!fragment.canDoUiOperation()) {
                    return
                }
                // Loading is shown when the request starts and hidden in onAlipayCompleted through
                // loadingManager.
                fragment.showPayLoading()
            }

            override fun onAlipayFailed(error: Throwable?) {
                if (!fragment.canDoUiOperation()) {
                    return
                }
                fragment.notifyPayResult(false)
                // The generic throwable message is toasted only when handlePayFailedErrorCode
                // returns false.
                if (!fragment.handlePayFailedErrorCode(error)) {
                    fragment.showToast(ApiUtil.getThrowableMsg(error))
                }
                // Only an ApiThrowable carries an errorCode to track; other errors are not sent to
                // the tracking listener.
                if (error is ApiThrowable) {
                    fragment.mOnTrackPayListener!!.onPayFailed3(fragment.mPayMode, error.errorCode)
                }
            }

            override fun onAlipayCompleted() {
                if (!fragment.canDoUiOperation()) {
                    return
                }
                fragment.loadingManager.hideLoading()
            }
        })
        val ordNo = fragment.orderNo
        val payOrderType = fragment.payOrderType
        val source = fragment.orderSource
        val alipayRequest =
            AlipayRequest(ordNo, payOrderType, source, fragment.orderChannel)
        // isDedicatePayment is set from hasInsurance before the request is sent.
        alipayRequest.isDedicatePayment = fragment.hasInsurance()
        presenter.requestAlipay(
            alipayRequest
        )
    }
}

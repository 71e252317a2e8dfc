/*
 * Carries the presenter's WeChat payment events to PayOrderFragment. Started and completed show
 * and hide loading, success starts WXPayUtil.pay, and failure shows a message and tracks API error
 * codes. Each method does nothing once canDoUiOperation is false.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.domain.pay.PayOrderWeChatView
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.response.WeChatInfo
import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable

/**
 * 微信回调
 */
internal class WeChatPayCallback(
    private val fragment: PayOrderFragment,
) : PayOrderWeChatView {
    override fun onWeChatSucceed(info: WeChatInfo) {
        if (!fragment.canDoUiOperation()) {
            return
        }
        // context!! throws if the fragment has no context. The application context is passed along
        // with the tenpay data and the order number.
        fragment.context!!.let { context -> WXPayUtil.pay(context.applicationContext, info.tenpay, fragment.orderNo) }
    }

    override fun onWeChatCompleted() {
        if (!fragment.canDoUiOperation()) {
            return
        }
        fragment.loadingManager.hideLoading()
    }

    override fun onWeChatStarted() {
        if (!fragment.canDoUiOperation()) {
            return
        }
        fragment.showPayLoading()
    }

    override fun onWeChatFailed(error: Throwable?) {
        if (!fragment.canDoUiOperation()) {
            return
        }
        // The generic throwable message is toasted only when handlePayFailedErrorCode returns
        // false.
        if (!fragment.handlePayFailedErrorCode(error)) {
            fragment.showToast(ApiUtil.getThrowableMsg(error))
        }
        // Only an ApiThrowable's errorCode is sent to tracking, and the !! requires the tracking
        // listener to be set.
        if (error is ApiThrowable) {
            fragment.mOnTrackPayListener!!.onPayFailed3(fragment.mPayMode, error.errorCode)
        }
    }
}

package com.melrefen.airlines.ui.order.pay

import android.net.Uri
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.ui.order.PayCallBackActivity
import com.melrefen.airlines.ui.order.PayOrderViewModel
import com.zalnolia.hnairlib.component.BaseActivity
import com.zalnolia.hnairlib.wrap.GsonWrap
import wendu.dsbridge.R

/**
 * 民生银行支付宝小程序支付
 * 仅在本地端完成跳转，使用传入的 PayMinShengAliParams 构造 orderData
 */
class MinShengAlipayStrategy() : PaymentStrategy {
    override val type: PaymentType = PaymentType.MINSHENGPAY_ALI

    override suspend fun process(
        params: PaymentParams,
        function: (Result<*>) -> Unit
    ) {
        val activity = BaseActivity.getTopActivity()
        // This check runs first, so the missing-app error is reported even when the order data is
        // also absent.
        if (!PayCallBackActivity.canOpenUrl(activity, "alipays://")) {
            function(
                Result.Error(
                    throwable = RuntimeException(
                        activity.getString(R.string.toast_please_install_alipay_app_before_using_this_payment)
                    )
                )
            )
            return
        }

        val orderData = params.minShengOrderData
        if (orderData == null) {
            function(Result.Error(errorMassage = "missing minsheng orderData"))
            return
        }

        val orderDataJson = GsonWrap.toJson(orderData)
        val alipayUrl = buildAlipayUrl(orderDataJson)
        function(
            Result.Success(PayOrderViewModel.PaymentState.OpenMinShengAlipayMiniProgramAction(alipayUrl))
        )
    }

    companion object {
        /**
         * 构造支付宝小程序跳转 URL，orderData 经 URI 编码后拼入 page 参数
         */
        fun buildAlipayUrl(orderDataJson: String): String {
            // Uri.encode percent-escapes the JSON so it stays a single query value inside page,
            // for example {"a":1} becomes %7B%22a%22%3A1%7D. The page value is not encoded again,
            // so its ? and = appear literally in the outer URL.
            val encoded = Uri.encode(orderDataJson)
            val page = "pages/common/pay/index?orderData=$encoded"
            return "alipays://platformapi/startapp?appId=YOUR_ALIPAY_APP_ID&page=$page"
        }
    }
}

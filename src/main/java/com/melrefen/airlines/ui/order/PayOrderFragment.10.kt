package com.melrefen.airlines.ui.order

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.melrefen.airlines.common.utils.TimeUtil
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.melrefen.airlines.view.MultipleStatusView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXEntryActivity
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.unionpay.UPPayAssistEx
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import org.json.JSONObject

@AndroidEntryPoint
class PayOrderFragment :
    Hilt_PayOrderFragment(),
    PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnTripClickListener,
    TripInfoViewBinder.OnRightClickListener {

    companion object {
        val EXTRA_KEY_ORDER_INFO = "EXTRA_KEY_ORDER_INFO"
        val EXTRA_KEY_FROM_TAB = "EXTRA_KEY_FROM_TAB"
        val EXTRA_KEY_EXTRA_RETURN_PARAMS = "EXTRA_KEY_EXTRA_RETURN_PARAMS"

        @JvmStatic
        fun newInstance(orderNo: String?, fromTab: String?, extraReturnParams: String?): PayOrderFragment = PayOrderFragment().apply {
            // All three values may be null and are stored under the keys above.
            arguments = Bundle().apply {
                putString(EXTRA_KEY_ORDER_INFO, orderNo)
                putString(EXTRA_KEY_FROM_TAB, fromTab)
                putString(EXTRA_KEY_EXTRA_RETURN_PARAMS, extraReturnParams)
            }
        }
    }

    lateinit var mPayTimeCount: TextView
    private lateinit var rootView: View
    lateinit var orderInfo: OrderInfo
    private var mOnPayListener: OnPayListener? = null
    private var mOnTrackPayListener: OnTrackPayListener? = null
    private lateinit var mMultipleStatusView: MultipleStatusView
    lateinit var flightTagsLess: FlexboxLayout
    lateinit var flightTags: FlexboxLayout
    private var ancillaryTitleName: String? = null

    fun setOnPayListener(onPayListener: OnPayListener?) {
        mOnPayListener = onPayListener
    }

    fun setOnTrackPayListener(onTrackPayListener: OnTrackPayListener?) {
        mOnTrackPayListener = onTrackPayListener
    }

    @Inject
    lateinit var appPreferencesDataStore: AppPreferencesDataStore

    private fun showAncillaryDetailDialog(originData: List<Any>) {
        if (!canDoUiOperation()) return
        PayAncillaryDetailDialog(
            requireActivity(),
            ancillaryTitleName!!,
            originData,
            getPayOrderViewModel().orderInfoFlow.value?.isOneWay == true,
        ).showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var agreementManager: AgreementManager

    inner class OrderRemainTimeCountDownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The timer can tick after the view is gone, so UI work is skipped when
            // canDoUiOperation is false.
            if (!canDoUiOperation()) return
            // Milliseconds are passed as whole seconds, for example 90500 ms gives 90.
            val time = TimeUtil.formatDuration(millisUntilFinished / 1000)
            if (!TextUtils.isEmpty(time)) mPayTimeCount.text = time else mPayTimeCount.text = "--:--"
        }

        override fun onFinish() {
            if (!canDoUiOperation()) return
            // When time runs out, paying is blocked and the display is pinned to 00:00.
            disablePayBtn()
            mPayTimeCount.text = "00:00"
        }
    }

    var errorCode: String? = null
    var errorMsg: String? = null

    /**
     * 微信支付成功回调
     */
    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPaySucceed(succeedInfo: WXEntryActivity.WeChatPaySucceedInfo?) {
        // The event tag is shared, so only a callback whose extData matches this order is handled
        // and others are ignored.
        if (!matchesWeChatCallbackOrder(succeedInfo?.extData)) return
        onPaySuccess()
    }

    /**
     * 微信支付失败回调
     */
    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPayFailed(weChatPayFailedInfo: WXEntryActivity.WeChatPayFailedInfo) {
        // The same order check as for success, so another order's failure never reaches
        // onPayFailed here.
        if (!matchesWeChatCallbackOrder(weChatPayFailedInfo.extData)) return
        // Prepending "" turns the numeric WeChat error code into the String that onPayFailed
        // takes.
        onPayFailed("" + weChatPayFailedInfo.resp.errCode, weChatPayFailedInfo.message)
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS")])
    fun onYinLinPaySucceed(resPonse: String?) {
        // The payload is not read. Success is reported only when a pending session for this order
        // number can be consumed.
        if (!PendingPaySession.consumeSessionId(getOrderNo())) return
        onPaySuccess()
    }

    @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL")])
    fun onYinLinPayFailed(resPonse: String) {
        // Gated like the success callback. The raw response string is used as both error code and
        // message.
        if (!PendingPaySession.consumeSessionId(getOrderNo())) return
        onPayFailed(resPonse, resPonse)
    }

    var mPayMode: String? = null

    private fun jumpToUnionPay(body: String?) {
        try {
            if (body == null) {
                onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
                return
            }

            val jo = JSONObject(body)
            // 将 tn 封装为银联支付信息
            val info1 = UnionMobilePayInfo().apply {
                unionPay = UnionMobilePayInfo.UnionPayDTO()
            }
            val payInfo1 = UnionMobilePayInfo.PayInfo()
            // optString returns "" rather than null when "tn" is absent, so tn below is never
            // null.
            payInfo1.prepayId = jo.optString("tn")
            info1.unionPay.payInfo = GsonWrap.toJson(payInfo1)

            // 银联APP支付
            val tn = payInfo1.prepayId

            if (tn.isEmpty()) {
                val payInfo = GsonWrap.fromJson(info1.unionPay.payInfo, UnionMobilePayInfo::class.java)
                payInfo?.let {
                    it.unionPay?.payInfo?.let { pay ->
                        val info2 =
                            try {
                                GsonWrap.fromJson(pay, UnionMobilePayInfo.PayInfo::class.java)
                            } catch (e: Exception) {
                                onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
                                null
                            }
                        info2?.let {
                            val tnNo = it.prepayId
                            markThirdPartyPayLaunched()
                            UPPayAssistEx.startPay(requireActivity(), null, null, tnNo, "00")
                        }
                    }
                }
            } else {
                // The launch is marked before UnionPay starts, so the pending session exists when
                // the result event comes back.
                markThirdPartyPayLaunched()
                UPPayAssistEx.startPay(requireActivity(), null, null, tn, "00")
            }
        } catch (e: Exception) {
            // Invalid JSON or any error while launching ends in the same "-1" failure as a null
            // body.
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
        }
    }

    private var apiSource: ApiSource = ApiSource.OJ
    private var showLoading: Boolean = true

    private fun loadOrderDetail(showLoading: Boolean) {
        // The flag is kept in the field so later handling knows whether this load showed the
        // loading view.
        this.showLoading = showLoading
        if (showLoading) {
            mMultipleStatusView.showLoading()
        }
        val queryTBpayDetailRequest = QueryTBpayDetailRequest(
            orderInfo.orderNo,
            orderInfo.orderChannel,
            orderInfo.isFree,
        )
        getPayOrderViewModel().requestOrderDetail(queryTBpayDetailRequest, apiSource)
    }

    fun jumpToWallet(data: PayToPayResult?) {
    }

    interface OnPayListener {
        fun onPaySuccess2(payMode: OrderInfo)

        fun onPayFailed2(errCode: String)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(errCode: String)

        fun onPayFailed3(errCode: String, errMsg: String?)
    }

    interface OnGetSystemTimeListener {
        fun onGetSystemTime(sysTime: Long)
    }
}

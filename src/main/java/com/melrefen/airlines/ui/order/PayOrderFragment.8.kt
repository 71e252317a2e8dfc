package com.melrefen.airlines.ui.order

import android.content.Context
import android.widget.TextView
import cmbapi.CMBResponse
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.h5.plugin.PayPlugin
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.DecimalUtil
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayOrderFragment : Hilt_PayOrderFragment(), PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    interface OnPayListener {
        fun onPaySuccess2(data: OrderInfo)
        fun onPayFailed2(payStatus: String)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(payMode: String?)
        fun onPayFailed3(payMode: String?, payStatus: String?)
    }

    internal var mOnPayListener: OnPayListener? = null
    internal var mOnTrackPayListener: OnTrackPayListener? = null
    private lateinit var mTvTotalAmount: TextView
    internal var mFoodPointBookStatusResponse: FoodPointBookStatusResponse? = null


    private var mPointExCashController: PointExCashController =
        PointExCashController(this)
    private var mPayMode: String? = null
    private var isCashPriceDetailExpanded = false

    fun hasAdditionChargeOrder(): String {
        var mChargeArray = arrayListOf<String>()
        orderInfo.bookTicketInfo?.order?.passengerList?.forEach {
            it.seg?.forEach { segDTO ->
                if (segDTO?.seatInfo?.bookingStatus == "booked") {
                    // Seat and baggage are added at most once however many passengers or segments
                    // booked them.
                    if (!mChargeArray.contains("seat"))
                        mChargeArray.add("seat")
                }
                if (segDTO?.paidBaggageService?.bookingStatus == "booked") {
                    if (!mChargeArray.contains("baggage"))
                        mChargeArray.add("baggage")
                }
            }
        }
        if (orderInfo.bookTicketInfo?.hasBookMeal == true) {
            mChargeArray.add("food")
        }
        if (orderInfo.bookTicketInfo?.hasBookLuggage == true) {
            mChargeArray.add("luggage")
        }

        // Items count when booked or unconfirmed, and each type is listed once.
        orderInfo.bookTicketInfo?.additionalChargesV2?.forEach { charge ->
            charge.additionalChargeItems?.forEach { item ->
                if ((item?.bookingStatus == "booked" || item.bookingStatus == "unconfirmed")
                    && !mChargeArray.contains(item.type)
                ) {
                    mChargeArray.add(item.type)
                }
            }
        }


        if (mFoodPointBookStatusResponse != null && "booked" == mFoodPointBookStatusResponse!!.status) {
            mChargeArray.add("mealToPoint")
        }

        // Sorting makes the string independent of passenger and segment order, e.g. seat, food,
        // baggage becomes "baggage,food,seat"; with no charges the result is "".
        var addChargeStr = ""
        mChargeArray = ArrayList(mChargeArray.sorted())
        mChargeArray.forEachIndexed { index, type ->
            addChargeStr += if (index != mChargeArray.size - 1) "$type," else type
        }
        return addChargeStr
    }

    fun isRemainTimeCountDownFinish(): Boolean {
        // True only when the countdown text is exactly "00:00".
        return mPayTimeCount != null && mPayTimeCount?.text != null && "00:00" == mPayTimeCount?.text
    }

    fun notifyPayResult(isSuccess: Boolean) {
        payOrderViewModel.setPayResult(isSuccess)
    }

    // ********** 生命周期相关 **********
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here is undone in onDetach, so bus events reach only an attached fragment.
        RxBus.get().register(this)
        mPointExCashController.setOnChangePointExCashListener(this)
    }

    override fun onDetach() {
        super.onDetach()
        // The countdown is stopped before unregistering so it does not keep running after detach.
        stopOrderRemainTimeCountDown()
        RxBus.get().unregister(this)
    }


    override fun onChangePointExCash(pointExCash: PointExCash, isSwitchChecked: Boolean, mCanExchangeText: String) {
        // The total is reduced only when exchange is allowed and switched on, e.g. 1000 minus 50
        // cash shows 950; otherwise it is rebuilt from the order.
        if (mCanExchangeText == "exchangeable" && isSwitchChecked) {
            val reducedFinalTotalPrice = DecimalUtil.subtractDecimals(
                orderInfo.totalAmount,
                pointExCash.cash
            )
            // 总额扣减
            mTvTotalAmount.text = PriceUtil.formatYuanPrice(reducedFinalTotalPrice.toString())
        } else {
            // 更新总额
            updatePriceView(orderInfo)
        }

        // 更新更多服务界面
        updateMoreServiceView(isChosenPointExCash())
        // 向ViewModel同步积分兑换现金开关状态
        payOrderViewModel.setPaidBaggageSelected(isChosenPointExCash())
    }

    @SingleClick
    fun onClickPayNow() {
        //防重复点击
        if (Utils.isRepeatClickById(R.id.btn_pay_now, 1000L)) {
            return
        }
        orderInfo.orderNo.let {
            when {
                // The tracking branches are exclusive: an order with any extra charge reports only
                // its charge types, even when it is multi-trip.
                hasAdditionChargeOrder().isNotEmpty() ->
                    TrackerUtils.trackPaymentTypes(
                        orderInfo.orderNo,
                        hasAdditionChargeOrder()
                    )
                isMultiTrip() -> {
                    ct300234Event(it)
                }
                else -> {
                    ct300221_300222Event("300221")
                }
            }
        }
        // A pending insurance check blocks payment; the dialog only offers the insurance
        // confirmation, and pay modes are not requested.
        if ("NEW" == orderInfo.insVerifyStatus) {
            AppDialog(context).apply {
                setHtmlContent(getString(R.string.ticket_book__pay_orders_insurance_pending))
                setRightText(getString(R.string.ticket_book__pay_orders_insurance_confirm))
                setLeftText(getString(R.string.ticket_book__pay_orders_insurance_close))
                setClickListener(object : AppDialog.OnClickListener {
                    override fun onConfirmBtnClick(): Boolean {
                        navigateToInsuranceConfirm()
                        return false
                    }

                    override fun onCancelBtnClick(): Boolean {
                        return false
                    }
                })
                setCloseVisible(true)
                show()
            }
        } else {
            getPayModes()
            logEventClick()
        }
    }

    // ********************* 处理返回结果 *************************
    @Subscribe(tags = [Tag("PAY_RESULT_MIN_ECNY")])
    fun onECNYPayResult(ecnyPayResult: PayPlugin.ECNYPayResult) {
        if (!canDoUiOperation()) return
        // A result naming another order is dropped; a result with no order number is still
        // accepted for this one.
        if (!ecnyPayResult.orderNo.isNullOrEmpty() && ecnyPayResult.orderNo != orderNo) return
        // Without a pending session for this order, the result is ignored, so a repeated result
        // cannot report twice.
        if (!PendingPaySession.consumeSessionId(orderNo)) return
        if ("0001".equals(ecnyPayResult.procSts, ignoreCase = true)) {
            mOnPayListener?.onPayFailed2("支付失败")
            mOnTrackPayListener?.onPayFailed3(mPayMode, ecnyPayResult.procSts)
        } else if ("0002".equals(ecnyPayResult.procSts, ignoreCase = true)) {
            mOnPayListener?.onPayFailed2("用户取消支付")
            mOnTrackPayListener?.onPayFailed3(mPayMode, ecnyPayResult.procSts)
        } else {
            mOnPayListener?.onPaySuccess2(orderInfo)
            mOnTrackPayListener?.onTrackPayFailed(mPayMode)
        }
    }

    @SingleClick
    fun onClickPriceDetail() {
        if (Utils.isRepeatClickById(R.id.tv_price_detail, 1000L)) {
            return
        }
        // Points-mileage orders show a cost popup instead of toggling the cash detail.
        if (orderInfo.isJifenLicheng() == true) {
            pointCostPop()
        } else {
            setCashPriceDetailExpanded(!isCashPriceDetailExpanded)
        }
    }

    @Subscribe(tags = [Tag("CMB_APP_PAY_RESULT")])
    fun onCmbAppPayResult(resp: CMBResponse?) {
        // The same session check as the e-CNY result applies, so only a result that consumes the
        // pending session hides the loading view.
        if (!canDoUiOperation() || !PendingPaySession.consumeSessionId(orderNo)) return
        hidePayLoading()
        // A missing response is reported as a failure with code "-1".
        if (resp == null) {
            onPayFailed(
                "-1",
                getString(R.string.ticket_book__pay_order__pay_failed_text),
            )
            return
        }
        when (resp.respCode) {
            0 -> onPaySuccess()
            8 -> onPayFailed(
                "PAYMENT_CANCELLED",
                getString(R.string.wechat_pay__user_cancel__text)
            )
            else -> onPayFailed(
                resp.respCode.toString(),
                resp.respMsg?.takeIf { it.isNotBlank() }
                    ?: getString(R.string.ticket_book__pay_order__pay_failed_text),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

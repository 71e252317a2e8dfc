package com.melrefen.airlines.ui.order

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.pay.PointExCashRepo
import com.melrefen.airlines.repo.request.PointExCashRequest
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.response.PointExCashResult
import com.melrefen.airlines.repo.smscode.VerifyCodeConfirmRepo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialogV2
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.melrefen.airlines.ui.order.pay.toPaymentType
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.rx.RxUtils
import com.zalnolia.melrefen.wxapi.WXPayUtil
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.TimeZone
import javax.inject.Inject
import kotlin.jvm.JvmField
import rx.Observable

@AndroidEntryPoint
class PayOrderFragment : HomeNavigationFragment(),
    PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener,
    TripInfoViewBinder.OnTripClickListener {
    private lateinit var additionalChargeCheck: CheckBox

    internal var eRMBBankPopupWindow: ERMBBankPopupWindow? = null

    @Inject
    @JvmField
    var hnaAnalytics: HnaAnalytics? = null

    internal val payOrderViewModel: PayOrderViewModel by viewModels()

    private lateinit var mBtnPayNow: View

    private var mPayMode: String? = null

    internal var mOnPayListener: OnPayListener? = null

    internal var mOnTrackPayListener: OnTrackPayListener? = null

    internal lateinit var orderChannel: OrderChannel

    private var selectPayTypeItem: PayTypeItem? = null

    private val isUsePointExCash = AppConfig.useCashExChange

    private var mPointExCashController = PointExCashController(this)

    interface OnPayListener {
        fun onPaySuccess2(orderInfo: OrderInfo)

        fun onPayFailed2(errorMsg: String?)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(errorMsg: String?)

        fun onPayFailed3(payMode: String?, errorCode: String?)
    }

    internal fun dealPayFailed(errorCode: String?, errorMsg: String?) {
        // This code gets a dialog whose confirm button opens the recharge page.
        if (errorCode == "0125") {
            // The dialog is only built while the fragment still has a context. The failure
            // callback below still fires either way.
            context?.let {
                (context?.let(::IKnowConfirmDialogV2))?.apply {
                    setContentText(errorMsg)
                    setConfirmText(getString(R.string.ticket_book__pay_order_recharge_confirm))
                    setCancelText(getString(R.string.ticket_book__pay_order_recharge_cancel))
                    setListener(
                        object : IKnowConfirmDialog.IKnowConfirmDialogListener {
                            override fun onCloseClick() {
                            }

                            override fun onConfirmClick() {
                                this@PayOrderFragment.context?.let {
                                    H5Router.createNav(it, H5Router.Path.getRechargeUrl()).start()
                                }
                            }
                        }
                    )
                    show()
                }
            }
            // "noToast" tells the listener not to show its own toast, since a dialog already
            // explains this failure.
            mOnPayListener?.onPayFailed2("noToast")
        } else if ("PYCT500008".equals(errorCode, ignoreCase = true)) {
            showPayFailedIKnowDialog(errorMsg)
            mOnPayListener?.onPayFailed2("noToast")
        } else {
            mOnPayListener?.onPayFailed2(errorMsg)
        }

        // Tracking runs for every failure code. A null errorCode is sent as the text "null".
        mOnTrackPayListener?.onPayFailed3(mPayMode, "" + errorCode)
    }

    internal fun dismissERMBPopup() {
        // Dismissing is skipped when UI operations are not allowed.
        if (canDoUiOperation()) {
            if (eRMBBankPopupWindow != null) {
                if (eRMBBankPopupWindow!!.isShowing) {
                    eRMBBankPopupWindow?.dismiss()
                }
            }
        }
    }

    private fun doOnSelectedPayMode(payTypeItem: PayTypeItem) {
        mPayMode = payTypeItem.type
        // AirEye and TC orders skip the per-type branches: every item goes straight to the view
        // model.
        if (isAirEyeOrder() || isTCOrder()) {
            val paymentType =
                payTypeItem.valValue.toPaymentType()
            payOrderViewModel.processPayment(paymentType, payTypeItem)
        } else {
            when {
                "0" == payTypeItem.type -> {
                    gotoAliPay()
                }

                "1" == payTypeItem.type -> {
                    gotoWeixinPay()
                }

                else -> {
                    when (
                        val paymentType =
                            payTypeItem.valValue.toPaymentType()
                    ) {
                        PaymentType.MINSHENGPAY_CUP,
                        PaymentType.CMB, -> {
                            payOrderViewModel.processPayment(paymentType, payTypeItem)
                        }

                        PaymentType.UNION -> {
                            gotoYinLianPay(payTypeItem)
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    internal fun doPointExCashIfNeed(payTypeItem: PayTypeItem) {
        // isUsePointExCash is read once from AppConfig when the fragment is created.
        if (isUsePointExCash) {
            // With points exchange enabled, this method only goes on when checkPointExCash()
            // passes. The exchange result handler takes over the selected pay item.
            if (checkPointExCash()) {
                getCodeTokenObservable()
                    .flatMap {
                        getPointExCashObservable(it)
                    }
                    .compose(RxUtils.onStart {
                        loadingManager.showLoading(true, resources.getString(R.string.ticket_book__index__loading))
                    }).compose(RxUtils.applySchedulers())
                    .subscribe(object : CommonHandleSubscriber<ApiResponse<PointExCashResult>?>(this) {
                        override fun onHandledNext(t: ApiResponse<PointExCashResult>?) {
                            t?.let { handlePointExCashResult(t.data, payTypeItem) }
                            loadingManager.hideLoading()
                        }

                        override fun onHandledError(e: Throwable?): Boolean {
                            // The code token is cleared on any error, so the next attempt verifies
                            // the SMS code again.
                            mPointExCashController.setVerifyCodeTag(null)
                            loadingManager.hideLoading()
                            showToast(ApiUtil.getThrowableMsg(e))
                            return true
                        }
                    })

                // This tracking fires when the request is started, not when it succeeds.
                TrackerUtils.trackPointsView(
                    mPointExCashController.getAvailablePointExCash().point,
                    mPointExCashController.getPasswordTag()
                )
            }
        } else {
            doOnSelectedPayMode(payTypeItem)
        }
    }

    private fun enablePayBtn() {
        mBtnPayNow.background = resources.getDrawable(R.drawable.login_btn__selector)
        mBtnPayNow.isClickable = true
    }

    internal fun getAirNetByOrderInfo(orderInfo: OrderInfo?) {
        val flightInfoList = mutableListOf<PayFlightInfo>()
        // Null orders and TC orders send an empty list, but getAirNet is still called.
        if (orderInfo != null && orderInfo.orderChannel != OrderChannel.TC.name) {
            if (isMultiTrip()) { // 处理多程订单
                if ((orderInfo.viewTripItems?.size ?: 0) > 0) {
                    orderInfo.viewTripItems?.let { tripItems ->
                        for (i in tripItems.indices) {
                            val viewTripPayInfoItem = tripItems[i]
                            if ((viewTripPayInfoItem.detailNodes?.size ?: 0) > 0) {
                                viewTripPayInfoItem.detailNodes?.let { nodes ->
                                    for (j in nodes.indices) {
                                        // Only flight nodes with a plane are collected. A missing
                                        // date is sent as "".
                                        if (viewTripPayInfoItem.detailNodes[j] is FlightNodeViewItem) {
                                            val flightInfoItem = (viewTripPayInfoItem.detailNodes[j] as FlightNodeViewItem).getFlightNode()
                                            if (flightInfoItem != null && flightInfoItem.plane != null) {
                                                val plane = flightInfoItem.plane!!
                                                val place = flightInfoItem.place
                                                flightInfoList.add(PayFlightInfo(plane.fltNo, place.date ?: ""))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // 处理单程/往返订单
                // 去程
                if (orderInfo.goViewTripItem != null &&
                    orderInfo.goViewTripItem.detailNodes != null &&
                    orderInfo.goViewTripItem.detailNodes.size > 0
                ) {
                    for (i in orderInfo.goViewTripItem.detailNodes.indices) {
                        if (orderInfo.goViewTripItem.detailNodes[i] is FlightNodeViewItem) {
                            val flightInfoItem = (orderInfo.goViewTripItem.detailNodes[i] as FlightNodeViewItem).getFlightNode()
                            if (flightInfoItem != null && flightInfoItem.plane != null) {
                                val plane = flightInfoItem.plane!!
                                val place = flightInfoItem.place
                                flightInfoList.add(PayFlightInfo(plane.fltNo, place.date ?: ""))
                            }
                        }
                    }
                }
                // 返程
                if (orderInfo.backViewTripItem != null &&
                    orderInfo.backViewTripItem.detailNodes != null &&
                    orderInfo.backViewTripItem.detailNodes.size > 0
                ) {
                    for (j in orderInfo.backViewTripItem.detailNodes.indices) {
                        if (orderInfo.backViewTripItem.detailNodes[j] is FlightNodeViewItem) {
                            val flightInfoItem =
                                (orderInfo.backViewTripItem.detailNodes[j] as FlightNodeViewItem).getFlightNode()
                            if (flightInfoItem != null && flightInfoItem.plane != null) {
                                val plane = flightInfoItem.plane!!
                                val place = flightInfoItem.place
                                flightInfoList.add(PayFlightInfo(plane.fltNo, place.date ?: ""))
                            }
                        }
                    }
                }
            }
        }

        payOrderViewModel.getAirNet(flightInfoList)
    }

    private fun getAncillaryPageItems(items: List<BookTicketInfo.AdditionalChargeItem>): List<BookTicketInfo.AdditionalChargeItem> {
        val listTemp = mutableListOf<BookTicketInfo.AdditionalChargeItem>()
        var peopleCount = 0
        // items must not be empty, since items[0] throws on an empty list. The result is always
        // one item with the first item's name and the summed number.
        val addItem = items[0]
        val tempItem = BookTicketInfo.AdditionalChargeItem()
        items.forEach {
            peopleCount += it.number
        }
        tempItem.number = peopleCount
        tempItem.name = addItem.name
        listTemp.add(tempItem)
        return listTemp
    }

    private fun getCodeTokenObservable(): Observable<String?> {
        // A token from an earlier successful verification is reused, which skips the SMS check.
        val codeToken = mPointExCashController.getVerifyCodeTag()
        if (!TextUtils.isEmpty(codeToken)) {
            return Observable.just(codeToken)
        }

        val verifyCaptchaRequest = VerifyCaptchaRequest()
        val verifyCodeText = mPointExCashController.getVerifyCodeText()
        verifyCaptchaRequest.smscode = verifyCodeText.trim()
        verifyCaptchaRequest.mob = AppInjector.getUserManager().mobile
        verifyCaptchaRequest.type = "pointExCash"
        val verifyCodeConfirmRepo = VerifyCodeConfirmRepo()
        return verifyCodeConfirmRepo.verify(verifyCaptchaRequest)
            .flatMap { response ->
                if (response != null && response.data != null && response.data?.verified == true) {
                    val innerCodeToken = response.data?.codeToken
                    // The token is cached for later attempts. A failed check clears it, and the
                    // chain ends with ApiThrowable "0001".
                    mPointExCashController.setVerifyCodeTag(innerCodeToken)
                    Observable.just(innerCodeToken)
                } else {
                    mPointExCashController.setVerifyCodeTag(null)
                    val message = ApiUtil.getThrowableMsg(
                        response!!.errorMessage,
                        getString(R.string.ticket_book__process3_input_verify_code_error)
                    )
                    Observable.error(ApiThrowable("0001", message))
                }
            }
    }

    internal fun getOrderNo(): String {
        return OrderUtils.getOrderNo(getOrderInfo())
    }

    internal fun getOrderSource(): String {
        val bookTicketInfo = getOrderInfo()!!.bookTicketInfo
        // A null or empty source becomes "".
        return bookTicketInfo?.order?.source?.let { if (it.isEmpty()) null else it } ?: ""
    }

    private fun getPassengerLayout(passengerInfo: JifenBookTicketInfo.PassengerDTO, bookTicketInfo: BookTicketInfo, container: LinearLayout) {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.ticket_book__pay_order_passenger_item, null)

        val tvName = itemView.findViewById<TextView>(R.id.tv_name_value)

        tvName.text = passengerInfo.name
        if ("INF" == passengerInfo.passengerType) {
            // Infants and children get a bracketed type suffix after their name.
            tvName.setText(passengerInfo.name + "[" + getString(R.string.ticket_book__passenger_info__baby_text) + "]")
        } else if ("CHD" == passengerInfo.passengerType) {
            tvName.setText(passengerInfo.name + "[" + getString(R.string.ticket_book__passenger_info__children_text) + "]")
        }
        val tvCardType = itemView.findViewById<TextView>(R.id.tv_card_type)
        val isFreeOrder = bookTicketInfo.order.free
        val certType = passengerInfo.idType
        // Card type precedence: the server-given name first, then the free-order id table for free
        // orders, then the regular table. An unknown type shows "other".
        if (!TextUtils.isEmpty(passengerInfo.idTypeName)) {
            tvCardType.text = passengerInfo.idTypeName
        } else if (isFreeOrder) {
            val idType = IdType.parseFreeOrderIdType(certType)
            if (idType != null) {
                tvCardType.setText(idType.value)
            } else {
                tvCardType.setText(R.string.ticket_book__passenger_info__tv_credentials_type_other_text)
            }
        } else {
            val idType = IdType.parseIdType(certType)
            if (idType != null) {
                tvCardType.setText(idType.value)
            } else {
                tvCardType.setText(R.string.ticket_book__passenger_info__tv_credentials_type_other_text)
            }
        }

        var tvCardNo = itemView.findViewById<TextView>(R.id.tv_card_no)
        tvCardNo.text = passengerInfo.idNo
        // 子证件
        val subCardLayout = itemView.findViewById<View>(R.id.subCardLayout)
        // The sub-credential row is shown only for disabled soldier or police orders.
        if (bookTicketInfo.order.disabledSoldierPolice) {
            subCardLayout.visibility = View.VISIBLE
            val subCardNoView = itemView.findViewById<TextView>(R.id.subCardNoView)
            val subCardTypeView = itemView.findViewById<TextView>(R.id.subCardTypeView)
            subCardTypeView.text = passengerInfo.subIdTypeName
            subCardNoView.text = passengerInfo.subIdNo
        } else {
            subCardLayout.visibility = View.GONE
        }
        container.addView(itemView)
    }

    private fun getPayModes() {
        // Orders with additional charges cannot proceed until the clause box is checked.
        if (!TextUtils.isEmpty(hasAdditionChargeOrder())) {
            if (!additionalChargeCheck.isChecked) {
                showToast(getString(R.string.ticket_book__pay_orders_select_seat_clause_confrim))
                return
            }
        }
        hnaAnalytics?.logGoPayClick(getOrderInfo().orderNo)
        selectPayTypeItem?.let {
            if ("1" == it.type) {
                // Weixin pay stops here if the app is not installed.
                if (!WXPayUtil.isWeixinInstalled(activity)) {
                    showToast(getString(R.string.ticket_book__pay_order__not_install_weixin_text))
                    return
                }

                gotoWePayIfNeedTip(it)
            } else {
                doPointExCashIfNeed(it)
            }
            // mPayMode is set only in doOnSelectedPayMode. When that step runs later or not at
            // all, this event can carry the mode from an earlier attempt.
            ct300214Event(mPayMode)
        }
    }

    private fun getPointExCashObservable(codeToken: String?): Observable<ApiResponse<PointExCashResult>> {
        val channel = orderChannel

        val request = PointExCashRequest(getOrderSource(), channel)
        request.ordOrderNo = getOrderNo()
        val password = mPointExCashController.getPasswordText()
        // The password is trimmed. Points and amount come from the same available exchange offer.
        request.password = password.trim()
        request.points = mPointExCashController.getAvailablePointExCash().point
        request.amount = mPointExCashController.getAvailablePointExCash().cash
        request.codeToken = codeToken

        return PointExCashRepo()
            .exCash(request)
    }

    internal fun getRemainTime(systemTime: Long): Long {
        var bookingTime = -1L
        val bookTicketInfo = getOrderInfo()!!.bookTicketInfo
        val bookingTimeStr = bookTicketInfo?.order?.bookingTime
        // Returns -1 when there is no booking time or no usable system time.
        if (!TextUtils.isEmpty(bookingTimeStr) && systemTime > 0) {
            try {
                // 默认北京时区
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+8")
                val parseDate = simpleDateFormat.parse(bookingTimeStr)
                if (parseDate != null) {
                    bookingTime = parseDate.time
                }
            } catch (e: Exception) {
            }

            // Stays -1 when bookingTime was not parsed, so a bad or missing booking time never
            // yields a countdown.
            var timeSpan = -1L
            if (bookingTime > 0) {
                timeSpan = systemTime - bookingTime
            }
            if (timeSpan > 0) {
                // 下单支付要求的时间（25分钟）
                val timeout = 1500000L - timeSpan
                return timeout
            }
        }
        return -1L
    }
}

package com.melrefen.airlines.ui.order

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.eye.model.pay.PayPlatForm
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.common.bookcheck.BookCheckHelper
import com.melrefen.airlines.common.bookcheck.CheckMessageContoller
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.domain.auth.VerifyUserIsLoginPresenter
import com.melrefen.airlines.domain.pay.PayOrderWeChatPresenter
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.request.WeChatRequest
import com.melrefen.airlines.repo.response.PointExCashResult
import com.melrefen.airlines.tracker.TrackerUtils
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.AndroidEntryPoint
import java.net.URLEncoder

// Excerpt of the PayOrderFragment class. It covers the payment actions of the pay-order
// screen, the passenger and add-on views, and the checks and dialogs that run before paying.
// Members used here but declared in other parts of the class:
//   private fun checkPointExCash(): Boolean
//   private fun checkToRemoveIfHasViewByTag(s: String)
//   private fun doOnSelectedPayMode(item: PayTypeItem)
//   fun doPointExCashIfNeed(item: PayTypeItem)
//   val orderNo: String
//   val orderSource: String
//   private fun getPassengerLayout(dto: JifenBookTicketInfo.PassengerDTO, info: BookTicketInfo, layout: LinearLayout)
//   val payOrderViewModel: PayOrderViewModel
//   fun getRemainTime(l: Long): Long
//   private fun isAirEyeOrder(): Boolean
//   private fun isChosenPointExCash(): Boolean
//   private fun loadOrderDetail()
//   private fun loadOrderDetail(showLoading: Boolean)
//   private fun showECNYDownloadDialog()
//   private fun showInsuranceConfirmDialog()
//   private fun showPayFailedIKnowDialog(s: String)
//   fun showPayLoading()
//   private fun showWePayTipDialog(item: PayTypeItem)
//   private fun updateLocalOrderPointExCashStatusSuccess()
//   val appPreferencesDataStore: AppPreferencesDataStore
//   val orderInfo: OrderInfo
//   val payOrderType: String
//   fun getSerialNumber(optype: String?, ordOrderNo: String?, orderType: String?, paymentNo: String?, item: PayTypeItem)
//   fun hasAdditionChargeOrder(): String
@AndroidEntryPoint
class PayOrderFragment : ViewProviderFragment(), PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener,
    TripInfoViewBinder.OnTripClickListener {
    private lateinit var additionalChargeNote: HrefTextView
    private lateinit var additionalChargeNoteLayout: LinearLayout
    private lateinit var orderAdditionLayout: LinearLayout
    private lateinit var mPassengersLayout: FrameLayout
    private lateinit var mActivityPassengersLayout: FrameLayout

    internal var mFoodPointBookStatusResponse: FoodPointBookStatusResponse? = null
    internal lateinit var orderChannel: OrderChannel
    internal var payPlatform: PayPlatForm? = null
    internal lateinit var rootView: View

    private var mPointExCashController = PointExCashController(this)

    /**
     * Maps each protocol type to the set of marketing airline codes that need it. It is filled by
     * handleProtocolParams and serialized into the typeConfig parameter of air-eye protocol links.
     * Nothing shown here clears it.
     */
    private val protocolParams = HashMap<String, MutableSet<String>>()

    private val isUsePointExCash: Boolean

    init {
        isUsePointExCash = false
    }

    interface OnGetSystemTimeListener {
        fun onGetSystemTime(time: Long)
    }

    /**
     * Server time is taken from the login check. The listener is invoked only from loginSuccess,
     * so no payment starts unless that callback fires.
     */
    private fun getSystemTime(listener: OnGetSystemTimeListener) {
        val verifyPresenter = VerifyUserIsLoginPresenter()
        verifyPresenter.setView(SystemTimeCallback(listener))
        verifyPresenter.verifyUserIsLogin()
    }

    /**
     * Only loginSuccess is overridden, so no other login outcome reaches the listener.
     */
    private class SystemTimeCallback(val listener: OnGetSystemTimeListener) : UserLoginCallback {
        override fun loginSuccess(userCredentialToken: UserCredentialToken) {
            listener.onGetSystemTime(userCredentialToken.serverTime)
        }
    }

    /**
     * The view is inflated with no parent, so the root's layout params from XML are not applied.
     * isEnable toggles the status view and the optional not-enabled text the same way.
     */
    private fun initOrderAdditionView(
        title: String, description: String, imgId: Int, isEnable: Boolean
    ): View {
        val view: View =
            layoutInflater.inflate(R.layout.ticket_book__pay_order__order_addition, null)
        val img: ImageView =
            view.findViewById(R.id.iv_order_addition_img)
        val titleText: TextView = view.findViewById(R.id.iv_order_addition_text_1)
        val descriptionText: TextView =
            view.findViewById(R.id.iv_order_addition_text_2)
        val statueView: View =
            view.findViewById(R.id.statueView)
        val noAvailableView: View? = view.findViewById(R.id.tv_order_not_enable_text)
        statueView.visibility = if (isEnable) View.VISIBLE else View.GONE
        noAvailableView?.let {
            it.visibility = if (isEnable) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        img.setImageResource(imgId)
        titleText.text = title
        descriptionText.text = description
        return view
    }

    /**
     * Can run more than once. Each tagged entry is removed before it is re-added, so entries never
     * duplicate. The seat entry is inserted at index 0 so it stays first, and the meal entry is
     * appended last.
     */
    internal fun initAdditionChargeUI() {
        additionalChargeNoteLayout.visibility = View.GONE
        val hasPreSeat: Boolean =
            orderInfo.bookTicketInfo?.preSeat ?: false
        checkToRemoveIfHasViewByTag("预选座位")
        val isExchanged = isChosenPointExCash()
        if (hasPreSeat) {
            orderAdditionLayout.visibility = View.VISIBLE

            // isExchanged decides whether the entry's status views are shown.
            val preSeat =
                initOrderAdditionView(
                    "预选座位", "心仪座位 提前选定", R.drawable.service_seat, isExchanged
                )
            preSeat.tag = "预选座位"
            orderAdditionLayout.addView(preSeat, 0)
            preSeat.visibility = View.VISIBLE
            preSeat.setOnClickListener {
                TrackerUtils.trackPaymentType(
                    "baggage",
                    orderInfo.orderNo
                )
                // The seat entry and the meal entry both use request code 200.
                H5Router.createFragmentNav(this, "/book/checkIn/seg")
                    .appendPathSegment(orderInfo.orderNo).setRequestCode(200)
            }
        }
        checkToRemoveIfHasViewByTag("餐食兑换积分")
        mFoodPointBookStatusResponse?.let {
            // A null status response adds no meal entry. Any status other than "booked"
            // (case-insensitive) shows the entry.
            if (!"booked".equals(it.status, true)) {
                orderAdditionLayout.visibility = View.VISIBLE

                val foodPoint = initOrderAdditionView(
                    "餐食兑换积分",
                    "绿色出行 减少浪费",
                    R.drawable.ic_food_point_can_book,
                    isExchanged
                )
                foodPoint.tag = "餐食兑换积分"
                orderAdditionLayout.addView(foodPoint)
                foodPoint.visibility = View.VISIBLE

                foodPoint.setOnClickListener {
                    TrackerUtils.trackPaymentType(
                        "mealToPoint",
                        orderInfo.orderNo
                    )
                    // orderChannel is passed to the page as a header.
                    H5Router.createFragmentNav(this, "/mealpoints/mealToPoint/${orderInfo.orderNo}")
                        .putHeader("orderChannel", orderChannel.name)
                        .setRequestCode(200)
                }
            }
        }

        if (!TextUtils.isEmpty(hasAdditionChargeOrder())) {
            // The note layout stays visible even when no config model is found. In that case the
            // text is simply not set.
            additionalChargeNoteLayout.visibility = View.VISIBLE
            val model: TableConfigData.Model?
            if (isAirEyeOrder()) {
                // 空眼订单使用pendingBookExtraAgreement
                val configData: TableConfigData =
                    TableFactory.getsInstance().getTable(TableConfigData::class.java)
                model = configData.getModel("pendingBookExtraAgreement")
            } else {
                // 预选座位协议使用selectSeatClauseText配置
                val configData: TableConfigData =
                    TableFactory.getsInstance().getTable(TableConfigData::class.java)
                model = configData.getModel("selectSeatClauseText")
            }

            if (model != null) {
                additionalChargeNote.setUnderline(false)
                additionalChargeNote.setText(
                    Html.fromHtmlWithBreaks(model.value),
                    rootView
                )
                // Each tap opens the link in a bottom popup. For air-eye orders the protocol map
                // is added as a JSON query value. For example, {"XX":["YY"]} is sent URL-encoded
                // as %7B%22XX%22%3A%5B%22YY%22%5D%7D. Any exception while building or showing the
                // popup is caught and ignored, so that tap does nothing.
                additionalChargeNote.setHrefOnClickListener { view, href ->
                    if (view != null && view is TextView && view.text != null && href != null) {
                        try {
                            val startIndex =
                                additionalChargeNote.getLinkText(view, href)
                            val buffer = StringBuilder(href.url)
                            if (isAirEyeOrder()) {
                                // 空眼订单加上协议标题参数，隐藏H5页面的标题栏
                                buffer.append("?hideTitle=1")
                                buffer.append("&typeConfig=")
                                buffer.append(
                                    URLEncoder.encode(
                                        GsonWrap.toJson(
                                            protocolParams
                                        ), "utf-8"
                                    )
                                )
                            }
                            val popup = CmsDetailPopup(
                                context, startIndex, buffer.toString()
                            )
                            if (!popup.isShowing) {
                                popup.showAtLocation(
                                    rootView,
                                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                                    0,
                                    0
                                )
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
        }
    }

    /**
     * payPlatform is recorded before the request so the pay result can be matched to this
     * platform. The phone and wallet fields are null, unlike ECNY.
     */
    private fun goToEyePay(payPlatForm: PayPlatForm) {
        this.payPlatform = payPlatForm
        showPayLoading()
        val orderNo = this.orderNo
        val payWayName = payPlatForm.name
        val type = "AD"
        payOrderViewModel.requestToPay(PayToPayRequest(orderNo, payWayName, type, null, null))
    }

    private fun goToERMBPay(eRMBWallet: ERMBWallet, phoneNo: String?) {
        if ("OTHER".equals(
                eRMBWallet.walletId,
                ignoreCase = true
            ) && !PayCallBackActivity.isAppInstalled(requireActivity(), "dcep://uniwallet")
        ) {
            showECNYDownloadDialog()
            return
        }
        this.payPlatform = PayPlatForm.ECNY
        showPayLoading()
        val orderNo = this.orderNo
        payOrderViewModel.requestToPay(
            PayToPayRequest(
                orderNo,
                PayPlatForm.ECNY.name,
                "AD",
                phoneNo,
                eRMBWallet.walletId
            )
        )
    }

    /**
     * The loading view stays up until the available-accounts result is handled.
     */
    private fun goToWalletPay() {
        showPayLoading()
        payOrderViewModel.requestAvailableAccounts(orderInfo.orderNo)
    }

    private fun gotoAliPay() {
        getSystemTime(object : OnGetSystemTimeListener {
            override fun onGetSystemTime(time: Long) {
                runOnWorkThread(AliPayTask(this@PayOrderFragment, time))
            }
        })
    }

    /**
     * When the tip is skipped in preferences, the point-exchange step runs directly. Otherwise the
     * tip dialog comes first.
     */
    private fun gotoWePayIfNeedTip(item: PayTypeItem) {
        if (appPreferencesDataStore.isWePayTipSkipped()) {
            doPointExCashIfNeed(item)
        } else {
            if (isUsePointExCash) {
                if (checkPointExCash()) {
                    showWePayTipDialog(item)
                }
            } else {
                showWePayTipDialog(item)
            }
        }
    }

    private fun gotoWeixinPay() {
        getSystemTime(object : OnGetSystemTimeListener {
            override fun onGetSystemTime(time: Long) {
                // getRemainTime is compared in milliseconds: 1000 * 5 = 5000 ms.
                if (getRemainTime(time) < 1000 * 5) {
                    // 剩余时间小于5秒时禁止再跳转支付
                    showToast(getString(R.string.ticket_book__pay_order__remain_time))
                    return
                }
                val weChatPresenter = PayOrderWeChatPresenter()
                weChatPresenter.setView(WeChatCallback(this@PayOrderFragment))
                val payInfo =
                    WeChatRequest(orderNo, payOrderType, orderSource, orderChannel)
                // Insured orders are sent with isDedicatePayment set.
                payInfo.isDedicatePayment = hasInsurance()
                weChatPresenter.requestWeChat(payInfo)
            }
        })
    }

    private fun gotoYinLianPay(item: PayTypeItem) {
        // paymentNo is passed as an empty string.
        getSerialNumber("UNIONPAY", orderNo, payOrderType, "", item)
    }

    /**
     * Callbacks can arrive after the view is gone, so the loading view is hidden only while UI
     * operations are allowed.
     */
    internal fun hidePayLoading() {
        if (!canDoUiOperation()) {
            return
        }
        loadingManager.hide()
    }

    /**
     * Returns true only when the code matched one of the two constants (case-insensitive) and a
     * dialog was shown. A null or other code returns false, leaving handling to the caller.
     */
    internal fun handlePayFailedErrorCode(e: Throwable): Boolean {
        val throwableCode = ApiUtil.getThrowableCode(e)
        when {
            PAY_INSURANCE_EXPIRED.equals(throwableCode, ignoreCase = true) -> {
                showInsuranceConfirmDialog()
                return true
            }
            PAY_PAY_ERROR_CODE.equals(throwableCode, ignoreCase = true) -> {
                showPayFailedIKnowDialog(ApiUtil.getThrowableMsg(e))
                return true
            }
        }
        return false
    }

    /**
     * A null or empty activity list adds no view at all.
     */
    private fun initActivityPassengerView(bookTicketInfo: BookTicketInfo) {
        val activityList = bookTicketInfo.order.activityPassengerList
        if (activityList == null || activityList.isEmpty()) {
            return
        }
        val passengerListView: View = LayoutInflater.from(context).inflate(
            R.layout.ticket_book__pay_order_activity_passenger_list, null
        )
        val passengerLayout = passengerListView.findViewById<LinearLayout>(
            R.id.ly_sub_passengers
        )
        // n passengers get n-1 dividers, each 1 dp high.
        for ((i, passenger) in activityList.withIndex()) {
            getPassengerLayout(passenger, bookTicketInfo, passengerLayout)
            // 最后一行不用加分隔线
            if (i < activityList.size - 1) {
                val lineView = View(context)
                lineView.id = View.generateViewId()
                lineView.setBackgroundColor(Color.parseColor("#FFF0F1F5"))
                val layoutParams =
                    LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        1.dpToPx()
                    )
                lineView.layoutParams = layoutParams
                passengerLayout.addView(lineView)
            }
        }
        mActivityPassengersLayout.addView(passengerListView)
    }

    /**
     * An empty or null list falls back to the simple layout built from passNames. Both ASCII and
     * full-width commas become "、", so "A,B，C" shows "A、B、C". Free orders show only passengerName.
     */
    private fun initPassengerView(bookTicketInfo: BookTicketInfo) {
        val passengerList = bookTicketInfo.order.passengerList
        if (passengerList == null || passengerList.isEmpty()) {
            val passengerView = LayoutInflater.from(context).inflate(
                R.layout.ticket_book__pay_order_passenger_simple, null as ViewGroup?
            )
            val singlePassengerTv = passengerView.findViewById<TextView>(R.id.tv_single_passenger_info)
            val passengerTv = passengerView.findViewById<TextView>(R.id.tv_passenger_info)
            if (!TextUtils.isEmpty(bookTicketInfo.order.passNames)) {
                var passengerText = bookTicketInfo.order.passNames
                if (passengerText != null) {
                    if (passengerText.contains(",")) {
                        passengerText = passengerText.replace(",", "、")
                    }
                    if (passengerText.contains("，")) {
                        passengerText = passengerText.replace("，", "、")
                    }
                }
                passengerTv.text = passengerText
            }
            if (OrderUtils.isFree(bookTicketInfo)) {
                singlePassengerTv.text = bookTicketInfo.order.passengerName
                singlePassengerTv.visibility = View.VISIBLE
                passengerTv.visibility = View.GONE
            } else {
                singlePassengerTv.visibility = View.GONE
                passengerTv.visibility = View.VISIBLE
            }
            mPassengersLayout.addView(passengerView)
            return
        }

        val passengerListView: View = LayoutInflater.from(context).inflate(
            R.layout.ticket_book__pay_order_passenger_list, null
        )
        val passengerLayout = passengerListView.findViewById<LinearLayout>(
            R.id.ly_sub_passengers
        )

        // n passengers get n-1 dividers, each 1 dp high.
        for ((i, passenger) in passengerList.withIndex()) {

            getPassengerLayout(passenger, bookTicketInfo, passengerLayout)
            // 最后一行不用加分隔线
            if (i < passengerList.size - 1) {
                val lineView = View(context)
                lineView.id = View.generateViewId()
                lineView.setBackgroundColor(Color.parseColor("#FFF0F1F5"))
                val layoutParams =
                    LinearLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        1.dpToPx()
                    )
                lineView.layoutParams = layoutParams
                passengerLayout.addView(lineView)
            }
        }
        mPassengersLayout.addView(passengerListView)
    }

    /**
     * Only "continue", "cancelOrder" and "closePointExCash" trigger an action, and errors are
     * ignored. "continue" first starts the selected pay mode, then marks the local order as
     * exchanged, then reloads the details without a loading view. A null result passes null
     * messages on.
     */
    private fun handlePointExCashResult(result: PointExCashResult?, payTypeItem: PayTypeItem) {
        CheckMessageContoller(requireActivity())
            .run {
                setResponseNextActionListener(object : BookCheckHelper.ResponseNextActionListener {
                    override fun onError(msg: String?) {
                    }

                    override fun onNext(next: String?) {
                        when (next) {
                            "continue" -> {
                                doOnSelectedPayMode(payTypeItem)
                                updateLocalOrderPointExCashStatusSuccess()
                                loadOrderDetail(false)
                            }
                            "cancelOrder" -> {
                                (this@PayOrderFragment.activity as? PayOrderActivity)?.cancelOrder()
                            }
                            "closePointExCash" -> {
                                mPointExCashController.uncheckSwitch()
                            }
                        }
                    }
                })
                processMessages(result?.checkMessage)
            }
    }

    // Groups the marketing airline codes of the addition charge items by their protocol type.
    internal fun handleProtocolParams(map: Map<String, List<BookTicketInfo.AdditionalChargeItem?>>) {
        for (key in map.keys) {
            val chargeItems = map[key]!!
            if (!CollectionUtil.isEmpty(chargeItems)) {
                val protocolType = PayOrderViewModel.protocolTypeMap[key]
                if (!protocolType.isNullOrEmpty()) {
                    var airlineCodes = protocolParams[protocolType]
                    if (airlineCodes == null) {
                        airlineCodes = HashSet()
                    }
                    for (item in chargeItems) {
                        airlineCodes.add(item?.marketingAirlineCode ?: "")
                    }
                    protocolParams[protocolType] = airlineCodes
                }
            }
        }
    }

    /**
     * Only a Success result counts. True needs at least two wallets, so a single wallet returns
     * false.
     */
    private fun hasContractedBank(): Boolean {
        val value = payOrderViewModel.ermbWalletResult.value
        if (value is Result.Success<*>) {
            val result = value.data as ERMBWalletResult?
            if (result != null) {
                val walletList = result.walletList
                if (walletList != null && walletList.size > 1) {
                    return true
                }
            }
        }
        return false
    }

    internal fun hasInsurance(): Boolean {
        return orderInfo.bookTicketInfo?.order?.surance ?: false
    }

    /**
     * True when any trip item has a transit or a stop.
     */
    private fun hasTransit(): Boolean {
        var hasTransit = false
        for (item in orderInfo.viewTripItems) {
            if (item.transitCount > 0 || item.stopCount > 0) {
                hasTransit = true
            }
        }
        return hasTransit
    }

    companion object {
        private const val PAY_INSURANCE_EXPIRED = "B00030"
        private const val PAY_PAY_ERROR_CODE = "PYCT500008"
    }
}

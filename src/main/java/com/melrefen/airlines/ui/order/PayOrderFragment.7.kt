package com.melrefen.airlines.ui.order

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase
import com.melrefen.airlines.domain.pay.UnionMobilePayPresenter
import com.melrefen.airlines.domain.pay.UnionMobilePayView
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.model.order.ViewTripItem
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.request.UnionMobilePayRequest
import com.melrefen.airlines.repo.response.PayTypeInfo
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.view.MultipleStatusView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PayOrderFragment :
    BaseFragment(),
    PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnTripClickListener,
    TripInfoViewBinder.OnRightClickListener {
    companion object {
        val extraKeyOrderInfo: String
            get() = EXTRA_KEY_ORDER_INFO

        val extraKeyFromTab: String
            get() = EXTRA_KEY_FROM_TAB

        val extraKeyExtraReturnParams: String
            get() = EXTRA_KEY_EXTRA_RETURN_PARAMS

        /**
         * All three values may be null and are stored under the keys exposed by the getters above.
         */
        fun newInstance(orderInfo: String?, pageTab: String?, extraReturnParams: String?) =
            PayOrderFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_ORDER_INFO, orderInfo)
                    putString(EXTRA_KEY_FROM_TAB, pageTab)
                    putString(EXTRA_KEY_EXTRA_RETURN_PARAMS, extraReturnParams)
                }
            }

        private fun updateTripViewOnClick(fragment: PayOrderFragment, item: ViewTripItem, view: View) {
            val nonThroughCheckCmsInfo = fragment.payOrderViewModel.nonThroughCheckInTipFlow.value
            val throughCheckCmsInfo = fragment.payOrderViewModel.throughCheckInTipFlow.value
            val cmsInfo = fragment.payOrderViewModel.trainHelpCmsFlow.value
            // Each flight node gets the current check-in and train-help CMS values before the
            // popup shows. Nodes of other types are left unchanged.
            item.detailNodes.filterIsInstance<FlightNodeViewItem>().forEach { flightNodeViewItem ->
                flightNodeViewItem.cmsInfo = nonThroughCheckCmsInfo
                flightNodeViewItem.cmsInfoBottom = throughCheckCmsInfo
                val unionType = flightNodeViewItem.flightNode.unionType
                val airline = flightNodeViewItem.flightNode.plane?.airline
                flightNodeViewItem.cmsInfoSide =
                    GetTrainHelpCmsCase.matchTrainHelpCms(cmsInfo, unionType, airline)
            }

            val popup = fragment.flightDetailPopup
            // The popup is built once and then reused. Later calls only swap its items, so the
            // international and cash flags from the first build stay in effect.
            if (popup == null) {
                fragment.flightDetailPopup = FlightDetailPopup(
                    fragment.requireActivity(),
                    item.detailNodes,
                    fragment.orderInfo.isInternation,
                    true,
                    fragment.orderInfo.isCash
                )
            } else {
                popup.updateItems(item.detailNodes)
            }
            // The popup is assigned just above when it was null, so it is never null at this
            // point.
            fragment.flightDetailPopup!!.showAtLocation(
                fragment.rootView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )
        }
    }
    lateinit var orderInfo: OrderInfo
    private lateinit var mMultipleStatusView: MultipleStatusView

    private val tripAdapter = MultiTypeAdapter()

    lateinit var mPayTimeCount: TextView
    private lateinit var rootView: View


    private lateinit var orderAdditionLayout: LinearLayout

    private lateinit var mBtnPayNow: View
    private lateinit var connectingFlightsTextView: View

    private lateinit var topTipTimeTextView: View

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    lateinit var agreementManager: AgreementManager

    @Inject
    lateinit var appPreferencesDataStore: AppPreferencesDataStore

    lateinit var orderChannel: OrderChannel
        private set
    private lateinit var payTypeTipsTv: TextView

    var mPayMode: String? = null

    /**
     * 选择的支付方式
     */
    private var selectPayTypeItem: PayTypeItem? = null

    var errorCode: String? = null
    var errorMsg: String? = null
    private lateinit var mWarnTipsView: RecyclerView
    lateinit var flightTags: FlexboxLayout
    lateinit var flightTagsLess: FlexboxLayout

    private var flightDetailPopup: FlightDetailPopup? = null

    /**
     * 用于支跳转到三方页面
     */
    private var mUnionMobilePayPresenter: UnionMobilePayPresenter? = null

    private var mPointExCashController: PointExCashController = PointExCashController(this)

    private fun updateTripViews(viewTripItems: List<ViewTripItem>) {
        if (!CollectionUtil.isEmpty(viewTripItems)) {
            val items = arrayListOf<Any>()
            items.addAll(viewTripItems)
            // The passenger list goes after the trip items so it renders last. An empty trip list
            // leaves the adapter's previous items in place.
            items.add(orderInfo.passengerList)
            tripAdapter.items = items
        }
    }

    fun updateView(orderInfo: OrderInfo) {
        mMultipleStatusView.showContent()
        // The remaining-time countdown only starts when the order supplies a countdown value.
        orderInfo.bookTicketInfo?.countDown?.let { startOrderRemainTimeCountDown(it) }

        // 更新航班信息
        if (OrderUtils.isMultiTrip(orderInfo.bookTicketInfo) || OrderUtils.isRoundTrip(orderInfo.bookTicketInfo)) {
            updateMultiTripView(orderInfo)
        } else {
            updateTripViews(orderInfo.viewTripItems)
        }

        // 更新乘机人信息
        initPassengerView(orderInfo.bookTicketInfo)

        initActivityPassengerView(orderInfo.bookTicketInfo)

        // 更新价格详情信息
        updatePriceView(orderInfo)

        // 更新积分消耗
        mPointExCashController.bindOrder(orderInfo)

        // 更新加价购
        initAdditionChargeUI()
        checkFoodPoint()

        // 更新温馨提示
        updateWarnTipsView()

        // 更新联系人信息
        updateContact(
            orderInfo.bookTicketInfo?.order?.contactName ?: "",
            orderInfo.bookTicketInfo?.order?.contactPhone ?: "",
            orderInfo.bookTicketInfo?.order?.contactMail
        )
        logEventLoad(orderInfo)

        updateSimpleItineraryInfo(orderInfo)
        topTipTimeTextView.isVisible = orderInfo.isInternation
        connectingFlightsTextView.isVisible = isConnectingFlights()
        // 更新险种上方提示文字
        if (hasInsurance()) {
            // A blank notice is turned into null, and the visibility check then hides the tip view
            // for both null and empty.
            var payTip = PayTypeInfo.getInsuranceDivisionAccountPayNotice()?.takeIf { it.isNotBlank() }
            payTypeTipsTv.text = "*$payTip"
            payTypeTipsTv.isVisible = !payTip.isNullOrEmpty()
        }
        timeTopTipContent(orderInfo.bookTicketInfo)
    }

    private fun updateWarnTipsView() {
        val temp = orderInfo.bookTicketInfo
        val warnTips = temp?.warnTips
        // Null or empty tips hide the list. Otherwise a fixed header line is placed before the
        // tips.
        if (!CollectionUtil.isEmpty(warnTips)) {
            val strings: MutableList<String> = ArrayList()
            strings.add("温馨提示：")
            warnTips?.let { strings.addAll(it) }
            mWarnTipsView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val adapter = MultiTypeAdapter()
            adapter.register(String::class.java, WarnTipItemViewBinder())
            adapter.items = strings
            mWarnTipsView.adapter = adapter
            mWarnTipsView.visibility = View.VISIBLE
        } else {
            mWarnTipsView.visibility = View.GONE
        }
    }

    /**
     * CT支付300221/300222
     */
    fun ct300221_300222Event(payMode: String) {
        // No event is tracked for free orders, or when the outbound leg is missing, or when a
        // round trip has no return leg.
        if (orderInfo.isFree) return

        val isMultTrip = orderInfo.isRoundTrip

        if (orderInfo.goViewTripItem == null) return
        if (isMultTrip && orderInfo.backViewTripItem == null) return

        //航班号多程订单用逗号隔开
        val flightInfo = orderInfo.bookTicketInfo
        val orgCode = flightInfo?.order?.orgCode
        val dstCode = flightInfo?.order?.dstCode


        val goTrip = orderInfo.goViewTripItem
        goTrip?.let {

            // Flight numbers are joined with commas and no trailing comma, so ["A1", "B2"] becomes
            // "A1,B2".
            val fltNo = StringBuilder()
            if (it.fltNosList != null) {
                for (k in it.fltNosList!!.indices) {
                    fltNo.append(it.fltNosList!![k])
                    if (k < it.fltNosList!!.size - 1) {
                        fltNo.append(",")
                    }
                }
            }

            val amount = orderInfo.totalDetailPrice
            //去程日期
            val goDepDate = it.depDate.replace(Regex("-"), "")
            //去程舱等
            val goCabin = it.cabin

            if (isMultTrip) {
                //返程航班号
                val fltNo1 = StringBuilder()
                if (orderInfo.backViewTripItem.fltNosList != null) {
                    for (k in orderInfo.backViewTripItem.fltNosList!!.indices) {
                        fltNo1.append(orderInfo.backViewTripItem.fltNosList!![k])
                        if (k < orderInfo.backViewTripItem.fltNosList!!.size - 1) {
                            fltNo1.append(",")
                        }
                    }
                }
                //返程日期
                val backDepDate = orderInfo.backViewTripItem.depDate.replace(Regex("-"), "")
                val backCabin = orderInfo.backViewTripItem.cabin

                // "1" marks a round trip and carries the return leg's flight numbers, date and
                // cabin.
                TrackerUtils.trackFlightEvent(
                    payMode, orgCode, dstCode, fltNo.toString(), amount, goDepDate, goCabin, "1",
                    fltNo1.toString(), backDepDate, backCabin, orderInfo.orderNo
                )
            } else {
                // "0" marks a one-way trip, and the return fields are sent as empty strings.
                TrackerUtils.trackFlightEvent(
                    payMode, orgCode, dstCode, fltNo.toString(), amount,
                    goDepDate, goCabin, "0", "", "", "", orderInfo.orderNo
                )
            }
        }
    }

    fun disablePayBtn() {
        val childCount = orderAdditionLayout.childCount
        for (i in 0 until childCount) {
            val child = orderAdditionLayout.getChildAt(i)
            val statueView = child.findViewById<View>(R.id.statueView)
            val textView = child.findViewById<View>(R.id.tv_order_not_enable_text)
            val addItemText1 = child.findViewById<TextView>(R.id.iv_order_addition_text_1)
            // Only the seat-selection and meal-points rows show the disabled overlay, but every
            // row loses its click listener. The hint text view may be absent, hence the null-safe
            // call.
            if ("预选座位".equals(addItemText1.text.toString(), ignoreCase = true)) {
                statueView.visibility = View.VISIBLE
                textView?.visibility = View.VISIBLE
            } else if ("餐食兑换积分".equals(addItemText1.text.toString(), ignoreCase = true)) {
                statueView.visibility = View.VISIBLE
                textView?.visibility = View.VISIBLE
            }
            child.setOnClickListener(null)
        }
        // The pay button is greyed out and stops taking clicks, so the order cannot be paid again
        // from this screen.
        mBtnPayNow.background = resources.getDrawable(R.drawable.ticket_book__search_btn__disable_shape)
        mBtnPayNow.isClickable = false
    }

    /**
     * This is an empty string until a pay type has been selected.
     */
    val payName: String
        get() = selectPayTypeItem?.name ?: ""

    val payOrderType: String
        get() = OrderUtils.getPayOrderType(orderInfo)

    /**
     * 银联商务 发送交易请求 获取交易流水号 等
     */
    fun getSerialNumber(optype: String?, ordOrderNo: String?, orderType: String?, paymentNo: String?, payTypeItem: PayTypeItem) {
        // The presenter is created once and reused. Each call replaces its view callbacks with
        // ones bound to this call's state.
        if (mUnionMobilePayPresenter == null) {
            mUnionMobilePayPresenter = UnionMobilePayPresenter()
        }
        mUnionMobilePayPresenter?.setView(object : UnionMobilePayView {
            override fun onUnionMobileStarted() {
                // Callbacks can arrive after the fragment has left the screen, so every UI step is
                // guarded.
                if (!canDoUiOperation()) return
                showPayLoading()
            }

            override fun onUnionMobileCompleted() {
                if (!canDoUiOperation()) return
                loadingManager.hideLoading()
            }

            override fun onUnionMobileSucceed(info: UnionMobilePayInfo?) {
                if (!canDoUiOperation()) return
                val intent = Intent(activity, YinLianYiWangTongPayActivity::class.java)
                intent.putExtra("UNION_PAY", GsonWrap.toJson(info))
                intent.putExtra("PAYTYPE", 3)
                // The launch is marked before the activity starts. The result comes back under
                // request code 10099.
                markThirdPartyPayLaunched() // 标记已启动第三方支付
                startActivityForResult(intent, 10099)
            }

            override fun onUnionMobileFailed(e: Throwable) {
                if (!canDoUiOperation()) return
                // The error-code handler gets the first chance at the failure, and the generic
                // message is only shown when it declines.
                if (!handlePayFailedErrorCode(e)) {
                    showToast(ApiUtil.getThrowableMsg(e))
                }
            }
        })
        val unionMobilePayRequest = UnionMobilePayRequest()
        unionMobilePayRequest.optype = optype
        unionMobilePayRequest.ordOrderNo = ordOrderNo
        unionMobilePayRequest.orderType = orderType
        unionMobilePayRequest.paymentNo = paymentNo
        unionMobilePayRequest.orderChannel = orderChannel
        unionMobilePayRequest.sourceChannel = orderSource
        // The promotion code is only sent when the chosen pay type has one, so an empty code never
        // overwrites the request default.
        if (!TextUtils.isEmpty(payTypeItem.promotionCode)) {
            unionMobilePayRequest.promotionCode = payTypeItem.promotionCode
        }
        mUnionMobilePayPresenter?.requestUnionMobilePay(unionMobilePayRequest)
    }

    // 获取优惠券面值
    fun getValidCouponPrice(priceText: String?): Int {
        return try {
            // Null, blank and "/" all count as no coupon and give 0, and so does any text that is
            // not a whole number: "50" gives 50, while "12.5" throws NumberFormatException and
            // also gives 0.
            priceText?.takeIf { it.isNotBlank() && it != "/" }?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }
}

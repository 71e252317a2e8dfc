package com.melrefen.airlines.ui.order

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.flexbox.FlexboxLayout
import com.melrefen.airlines.api.eye.model.pay.PayPlatForm
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.FoodPointBookStatusResponse
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.utils.TimeUtil
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.data.repo.agreement.AgreementManager
import com.melrefen.airlines.data.repo.preferences.AppPreferencesDataStore
import com.melrefen.airlines.domain.analytics.HnaAnalytics
import com.melrefen.airlines.domain.pay.UnionMobilePayPresenter
import com.melrefen.airlines.domain.tracker.TrackerManager
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.book.PreBookReceiptHelpPopup
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup
import com.melrefen.airlines.view.MultipleStatusView
import com.melrefen.airlines.view.SwitchStatusView
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.view.HrefTextView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.JvmField

@AndroidEntryPoint
class PayOrderFragment : Hilt_PayOrderFragment(), PointExCashController.OnChangePointExCashListener,
        TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    companion object {
        private const val TAG = "PayOrderFragment"
        /**
         * Each extra key is prefixed with this class's full name so it cannot clash with other
         * extras in the same Bundle.
         */
        private val EXTRA_KEY_ORDER_INFO = "${PayOrderFragment::class.java.name}_EXTRA_KEY_ORDER_INFO"
        private val EXTRA_KEY_FROM_TAB = "${PayOrderFragment::class.java.name}_EXTRA_KEY_FROM_TAB"
        private val EXTRA_KEY_EXTRA_RETURN_PARAMS =
            "${PayOrderFragment::class.java.name}_EXTRA_KEY_EXTRA_RETURN_PARAMS"
        private const val REQUEST_CODE_PAY_CREDIT_CARD = 100
        private const val REQUEST_CODE_PAY_YIBAO = 101
        const val YIWANGTONG_YINLIAN_REQUEST_CODE = 10099
        const val REQ_SHANG_HAI_UNIPAY_CODE = 100

        private const val ERROR_CODE_PAY_FAILED = "-1"
        private const val ERROR_CODE_INTERLINE_SEAT_UNAVAILABLE = "PYCT500008"

        @Suppress("MagicNumber")
        private const val INSURANCE_CONFIRM_PAGE = 300

        private const val ADDITION_REQUEST_CODE = 200

        fun getExtraKeyOrderInfo() = EXTRA_KEY_ORDER_INFO

        fun getExtraKeyFromTab() = EXTRA_KEY_FROM_TAB

        fun getExtraKeyExtraReturnParams() = EXTRA_KEY_EXTRA_RETURN_PARAMS

        /**
         * fromTab and returnParams may be null and are stored as null strings in the arguments.
         */
        fun newInstance(
                orderInfo: String,
                fromTab: String?,
                returnParams: String?
        ) = PayOrderFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_KEY_ORDER_INFO, orderInfo)
                putString(EXTRA_KEY_FROM_TAB, fromTab)
                putString(EXTRA_KEY_EXTRA_RETURN_PARAMS, returnParams)
            }
        }
    }

    interface OnPayListener {
        fun onPayFailed(errorMessage: String)
        fun onPaySuccess(orderInfo: OrderInfo)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(message: String)
        fun onTrackPayError(payMode: String, errorMessage: String)
    }

    /**
     * The timer drives the pay countdown label and ends by disabling the pay button.
     */
    inner class OrderRemainTimeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * CountDownTimer keeps calling back until cancelled, regardless of the fragment's state.
         * Each callback therefore skips view writes when canDoUiOperation() is false.
         */
        override fun onFinish() {
            if (!canDoUiOperation()) {
                return
            }
            // Once the remaining time reaches zero, paying is disabled and the counter is pinned
            // to "00:00".
            disablePayBtn()
            mPayTimeCount.text = "00:00"
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!canDoUiOperation()) {
                return
            }
            // Milliseconds are truncated to whole seconds, so 125900 ms is passed as 125. An empty
            // formatted result falls through to "--:--".
            val remainTime = TimeUtil.formatCountDownTime(millisUntilFinished / 1000)
            if (!TextUtils.isEmpty(remainTime)) {
                mPayTimeCount.text = remainTime
                return
            }
            mPayTimeCount.text = "--:--"
        }
    }

    @Inject
    lateinit var agreementManager: AgreementManager

    @Inject
    lateinit var appPreferencesDataStore: AppPreferencesDataStore

    @Inject
    lateinit var trackerManager: TrackerManager

    @Inject
    @JvmField
    var hnaAnalytics: HnaAnalytics? = null

    lateinit var orderInfo: OrderInfo

    private lateinit var mTvTotalAmount: TextView
    private lateinit var rmbSymbolTv: TextView

    lateinit var flightTags: FlexboxLayout
    lateinit var flightTagsLess: FlexboxLayout
    lateinit var mPayTimeCount: TextView
    private lateinit var phoneGroup: View
    private lateinit var phoneView: TextView
    private lateinit var mailGroup: View
    private lateinit var mailView: TextView
    private lateinit var contactTitleView: TextView
    private lateinit var mPassengersLayout: FrameLayout
    private lateinit var mActivityPassengersLayout: FrameLayout

    private lateinit var ivExpandView: ImageView

    private lateinit var expendTxt: TextView

    private lateinit var bookCostPriceView: BookCostPriceView
    private lateinit var llOrderItineraryAll: LinearLayout
    private lateinit var orderAdditionLayout: LinearLayout
    private lateinit var mBtnPayNow: View
    private lateinit var ancillaryLayout: LinearLayout
    internal lateinit var orderAncillaryLayout: LinearLayout
    private lateinit var additionalChargeNoteLayout: LinearLayout
    private lateinit var additionalChargeNote: HrefTextView
    private lateinit var additionalChargeCheck: CheckBox
    private lateinit var clBottomContent: ConstraintLayout
    private lateinit var mWarnTipsView: RecyclerView
    private lateinit var mTvOrderNote1: TextView

    internal lateinit var rootView: View
    private lateinit var topTipTimeTextView: View
    internal lateinit var mMultipleStatusView: MultipleStatusView
    private lateinit var expendLayout: View
    private lateinit var connectingFlightsTextView: View
    private lateinit var payView: View
    internal lateinit var orderChannel: OrderChannel
    internal var eRMBBankPopupWindow: ERMBBankPopupWindow? = null
    internal var contactHelpPopup: PreBookReceiptHelpPopup? = null
    internal var payModePopupWindow: PayModePopupWindow? = null
    private var mCostDetailPopupWindow: CostDetailPopupWindow? = null

    private var hasPaySuccess: Boolean = false
    internal var hasShownPayFailureDialog: Boolean = true
    internal var hasToInsurancePage: Boolean = false
    internal var hasShownTips2IknowDialog: Boolean = false
    private var mPayMode: String? = null
    private var errorMsg: String? = null
    private var errorCode: String? = null
    private var isShowERMBBanks: Boolean = false
    private var mReturnParams: String? = null
    private var ancillaryTitleName: String? = null

    private var mPointExCashController: PointExCashController =
        PointExCashController(this)
    private var backInsuranceBackKey: String = ""

    internal lateinit var payTypeAdapter: MultiTypeAdapter
    private val tripAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private var mUnionMobilePayPresenter: UnionMobilePayPresenter? = null
    private var mOrderRemainTimeCountDownTimer: OrderRemainTimeCountDownTimer? = null
    internal var apiSource: ApiSource = ApiSource.OJ

    internal lateinit var phoneHelpIcon: ImageView
    private lateinit var payTypeRecyclerView: RecyclerView
    private lateinit var payTypeExpendTv: TextView
    private lateinit var payTypeTipsTv: TextView
    internal lateinit var tvPayOrderTcTips: TextView
    private lateinit var tripRecyclerView: RecyclerView
    private lateinit var timeTip: TextView
    internal var payPlatform: PayPlatForm? = null

    val payOrderViewModel: PayOrderViewModel by activityViewModels()
    private var flightDetailPopup: FlightDetailPopup? = null

    private var selectPayTypeItem: PayTypeItem? = null
    internal var payTypeItems: List<Any> = emptyList()

    internal var mOnTrackPayListener: OnTrackPayListener? = null
    internal var mFromTab: String? = null
    internal var mOnPayListener: OnPayListener? = null

    private var isCashPriceDetailExpanded: Boolean = false

    internal var showLoading: Boolean = true
    private val protocolParams: HashMap<String, Set<String>> = HashMap()
    internal var mFoodPointBookStatusResponse: FoodPointBookStatusResponse? = null

    private val mRetryClickListener: View.OnClickListener = View.OnClickListener {
        loadOrderDetail()
    }
    private val isUsePointExCash: Boolean = mPointExCashController.isUsePointExCash()

    internal fun addAncillaryItem(
        type: String?,
        name: String?,
        additionalChargeItems: List<BookTicketInfo.AdditionalChargeItem>,
        haveDivider: Boolean
    ) {
        ancillaryLayout.visibility = View.VISIBLE
        val ancillaryItemLayout =
            layoutInflater.inflate(R.layout.ticket_book__pay_order__ancillary_item, null)
        val tvName = ancillaryItemLayout.findViewById<TextView>(R.id.name_text)
        tvName.text = name
        val arrow = ancillaryItemLayout.findViewById<ImageView>(R.id.arrow)
        arrow.visibility = if (isAirEyeOrder()) View.VISIBLE else View.GONE
        val status = ancillaryItemLayout.findViewById<TextView>(R.id.status_text)
        if (!CollectionUtil.isEmpty(additionalChargeItems)) {
            // Only the first item's bookingStatus decides the label. A cancelled first item shows
            // the cancel text. Otherwise the numbers of all items are summed, so numbers 1 and 2
            // show "x3". An empty list leaves the status text as inflated.
            val bookStatus = additionalChargeItems[0].bookingStatus
            if ("CANCELLED".equals(bookStatus, true)) {
                status.text = getString(R.string.wechat_pay__user_cancel__text)
            } else {
                var num = 0
                for (additionalChargeItem in additionalChargeItems) {
                    num += additionalChargeItem.number
                }
                status.text = "x$num"
            }
        }
        ancillaryItemLayout.setOnClickListener {
            onAncillaryItemClicked(
                type,
                additionalChargeItems[0].componentSubTypeCode,
                name
            )
        }
        val iv = ancillaryItemLayout.findViewById<ImageView>(R.id.ic_ancillary)
        // Type matching is exact and case-sensitive, and any unlisted type gets the default
        // service icon.
        when (type) {
            "smartapp" -> iv.setImageResource(R.drawable.ic_order_vip_hall)
            "MEAL" -> iv.setImageResource(R.drawable.ic_order_meal)
            "SEAT" -> iv.setImageResource(R.drawable.ic_order_seat)
            "LUGGAGE" -> iv.setImageResource(R.drawable.ic_order_luggage)
            "HHUKSZJ" -> iv.setImageResource(R.drawable.ic_order_express_lane)
            "HHUGBC" -> iv.setImageResource(R.drawable.ic_order_express_car)
            else -> iv.setImageResource(R.drawable.ic_service_default)
        }
        val divider = ancillaryItemLayout.findViewById<View>(R.id.divider)
        // INVISIBLE rather than GONE keeps the divider's space whether or not it is drawn.
        divider.visibility = if (haveDivider) View.VISIBLE else View.INVISIBLE
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The 14dp side and 10dp top margins are converted to pixels for the current display
        // density.
        layoutParams.rightMargin = DensityUtil.dpToPx(requireActivity(), 14f)
        layoutParams.leftMargin = DensityUtil.dpToPx(requireActivity(), 14f)
        layoutParams.topMargin = DensityUtil.dpToPx(requireActivity(), 10f)

        orderAncillaryLayout.addView(ancillaryItemLayout, layoutParams)
    }

    private fun addBaggageStatusView(
        layoutId: Int,
        viewId: Int,
        index: Int
    ): SwitchStatusView {
        // Only direct children are matched by id. A hit returns the existing view, so repeated
        // calls never add a second copy.
        val viewCount = orderAdditionLayout.childCount
        for (i in 0 until viewCount) {
            if (orderAdditionLayout.getChildAt(i).id == viewId) {
                return orderAdditionLayout.findViewById(viewId)
            }
        }
        orderAdditionLayout.visibility = View.VISIBLE
        // The view is inflated without a parent, so the LayoutParams built below are the ones that
        // apply when it is added.
        val contentView = layoutInflater.inflate(layoutId, null) as SwitchStatusView
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = DensityUtil.dpToPx(requireContext(), 12f)
        // index is 1-based. When the layout already has at least index children, the view goes to
        // slot index - 1; otherwise it is appended. For example, with 3 children and index 2 it
        // becomes the second child, and with 1 child and index 3 it goes last.
        if (viewCount >= index) {
            orderAdditionLayout.addView(contentView, index - 1, layoutParams)
        } else {
            orderAdditionLayout.addView(contentView, layoutParams)
        }

        return contentView
    }

    private fun checkIfRemoveView(viewId: Int) {
        // No-op when no view with this id exists under orderAdditionLayout.
        val view = orderAdditionLayout.findViewById<View>(viewId)
        view?.let {
            orderAdditionLayout.removeView(it)
        }
    }

    // Both the point password and the verification code must be filled in
    private fun checkPointExCash(): Boolean {
        // trim { it <= ' ' } strips leading and trailing spaces and control characters, so
        // whitespace-only input counts as empty. The password is checked before the verification
        // code, so at most one toast is shown.
        if (TextUtils.isEmpty(mPointExCashController.inputPassword().trim { it <= ' ' }.toString())) {
            showToast(getString(R.string.ticket_book__process_password_input_password_text))
            return false
        }
        if (TextUtils.isEmpty(mPointExCashController.inputVerifyCode().trim { it <= ' ' }.toString())) {
            showToast(getString(R.string.ticket_book__process3_input_verify_code_empty))
            return false
        }
        return true
    }

    private fun checkToRemoveIfHasViewByTag(tag: String) {
        // Removes the first view found with this tag, and does nothing when there is none.
        val view = orderAdditionLayout.findViewWithTag<View>(tag)
        view?.let {
            orderAdditionLayout.removeView(view)
        }
    }

    private fun checkFoodPoint() {
        payOrderViewModel.checkFoodPointBookStatus(orderInfo.orderNo, apiSource)
    }

    private fun ct300214Event(payMode: String) {
        StringBuilder().append("===start to collect 300214...payMode = ").append(payMode)
        // Free orders and multi-trip orders produce no pay event.
        if (orderInfo.isFree() || isMultiTrip()) {
            return
        }
        val isRoundTrip = orderInfo.isRoundTrip()
        // The event needs the outbound trip item and, for a round trip, the return trip item too.
        // Otherwise nothing is tracked.
        if ((orderInfo.goViewTripItem != null) && (!isRoundTrip || (orderInfo.backViewTripItem != null))) {
            val mOrignCode = orderInfo.bookTicketInfo?.order?.orgCode
            val mDstCode = orderInfo.bookTicketInfo?.order?.dstCode
            val goFlightNos: StringBuilder
            val goTripItemInfo = orderInfo.goViewTripItem
            if (goTripItemInfo != null) {
                goFlightNos = StringBuilder()
                // Flight numbers are joined with commas and no trailing separator, so a list of
                // two gives "first,second". A null list leaves the string empty.
                goTripItemInfo.fltNosList?.let {
                    for (i in it.indices) {
                        goFlightNos.append(it[i])
                        if (i < it.size - 1) {
                            goFlightNos.append(",")
                        }
                    }
                }
                val totalPrice = orderInfo.totalDetailPrice
                // All hyphens are removed, so a value like yyyy-MM-dd becomes yyyyMMdd.
                val depDate = goTripItemInfo.depDate.replace("-".toRegex(), "")
                val goCabin = goTripItemInfo.cabin

                if (isRoundTrip) {
                    val backFlightNos = StringBuilder()
                    val backTripViewInfo = orderInfo.backViewTripItem
                    orderInfo.backViewTripItem.fltNosList?.let {
                        for (i in it.indices) {
                            backFlightNos.append(it[i])
                            if (i < it.size - 1) {
                                backFlightNos.append(",")
                            }
                        }
                    }
                    val backDate = backTripViewInfo.depDate.replace("-".toRegex(), "")
                    val backCabin = backTripViewInfo.cabin
                    // "1" marks a round trip, which also carries the return flight numbers, date
                    // and cabin.
                    TrackerUtils.trackFlightPayEvent(
                        mOrignCode,
                        mDstCode,
                        goFlightNos.toString(),
                        totalPrice,
                        depDate,
                        goCabin,
                        "1",
                        backFlightNos.toString(),
                        backDate,
                        backCabin,
                        payMode
                    )
                } else {
                    // "0" marks a one-way trip, and the return flight, date and cabin are sent as
                    // empty strings.
                    TrackerUtils.trackFlightPayEvent(
                        mOrignCode,
                        mDstCode,
                        goFlightNos.toString(),
                        totalPrice,
                        depDate,
                        goCabin,
                        "0",
                        "",
                        "",
                        "",
                        payMode
                    )
                }
            }
        }
    }

    private fun ct300234Event(payMode: String) {
        TrackerUtils.trackEventWithOrder("300234", payMode)
    }

}

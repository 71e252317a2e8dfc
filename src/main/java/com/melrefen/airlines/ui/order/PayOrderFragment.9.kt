package com.melrefen.airlines.ui.order

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.melrefen.airlines.data.repo.agreement.PaymentStep
import com.melrefen.airlines.domain.flight.FlightOrderSegInfoCase
import com.melrefen.airlines.domain.order.OrderTripDetailCase
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.ViewTripItem
import com.melrefen.airlines.model.pay.SimpleTripViewItem
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView
import com.melrefen.airlines.ui.flight.detail.FlightDetailPopup
import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper
import com.melrefen.airlines.view.AgreementUtils
import com.melrefen.airlines.view.DashedLineDecoration
import com.melrefen.airlines.view.MultipleStatusView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.utils.Utils
import com.zalnolia.hnairlib.view.HrefTextView
import com.zalnolia.hnairlib.wrap.GsonWrap
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayOrderFragment : CoreFragment(),
    PointExCashController.OnChangePointExCashListener, TripInfoViewBinder.OnRightClickListener,
    TripInfoViewBinder.OnTripClickListener {

    /**
     * Called back with the outcome of a payment reported through the bus.
     */
    interface OnPayListener {
        fun onPaySuccess2(orderInfo: OrderInfo?)
        fun onPayFailed2(errorInfo: String?)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(payMode: String?)
        fun onPayFailed3(payMode: String?, errorInfo: String)
    }

    /**
     * Exposed as a plain field so Java callers can set it directly.
     */
    @JvmField
    var mOnPayListener: OnPayListener? = null

    @JvmField
    var mOnTrackPayListener: OnTrackPayListener? = null

    lateinit var mMultipleStatusView: MultipleStatusView

    private lateinit var mTvOrderNote1: TextView

    private lateinit var mTvTotalAmount: TextView
    private lateinit var timeTip: TextView
    private lateinit var rmbSymbolTv: TextView
    private lateinit var payTypeExpendTv: TextView
    private lateinit var mPassengersLayout: FrameLayout

    private lateinit var mActivityPassengersLayout: FrameLayout

    private lateinit var mBtnPayNow: View
    private lateinit var payView: View
    private lateinit var mWarnTipsView: RecyclerView
    private lateinit var tripRecyclerView: RecyclerView
    private lateinit var ivExpandView: ImageView
    private var mReturnParams: String? = null
    private var mPayMode: String? = null

    private lateinit var mailGroup: View
    private lateinit var connectingFlightsTextView: View
    private lateinit var topTipTimeTextView: View
    private lateinit var clBottomContent: ConstraintLayout

    @JvmField
    var mFromTab: String? = null
    private lateinit var orderAdditionLayout: LinearLayout
    private lateinit var ancillaryLayout: LinearLayout

    private lateinit var additionalChargeNoteLayout: LinearLayout
    private lateinit var additionalChargeCheck: CheckBox
    private lateinit var additionalChargeNote: HrefTextView

    private lateinit var phoneGroup: View
    private lateinit var phoneView: TextView
    private lateinit var contactTitleView: TextView
    private lateinit var mailView: TextView
    private lateinit var payTypeTipsTv: TextView
    private lateinit var phoneHelpIcon: ImageView
    private var flightDetailPopup: FlightDetailPopup? = null

    /**
     * Holds the order number, set in onFirstCreateView.
     */
    private var backInsuranceBackKey = ""
    private lateinit var llOrderItineraryAll: LinearLayout

    private val tripAdapter = MultiTypeAdapter()
    private lateinit var expendTxt: TextView
    private lateinit var expendLayout: View

    private lateinit var rootView: View
    private lateinit var orderChannel: OrderChannel
    private lateinit var orderAncillaryLayout: LinearLayout
    lateinit var tvPayOrderTcTips: TextView

    /**
     * Stays OJ until the order info is read in onFirstCreateView.
     */
    @JvmField
    var apiSource: ApiSource = ApiSource.OJ

    private lateinit var bookCostPriceView: BookCostPriceView

    private lateinit var mRetryClickListener: View.OnClickListener

    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val arguments: Bundle? = getArguments()
        // orderInfo may be null here. Lines further down dereference it with !!.
        orderInfo = GsonWrap.fromJson(arguments?.getString(EXTRA_KEY_ORDER_INFO), OrderInfo::class.java)
        payOrderViewModel.bookTicketInfo = orderInfo?.bookTicketInfo
        // Falls back to "bookIndex" when no tab is passed.
        mFromTab = arguments?.getString(EXTRA_KEY_FROM_TAB) ?: "bookIndex"
        mReturnParams = arguments?.getString(EXTRA_KEY_EXTRA_RETURN_PARAMS)
        rootView = inflater.inflate(R.layout.ticket_book__pay_order__fragment, container, false)
        val view = rootView
        mMultipleStatusView = view.findViewById(R.id.multiple_status_view)
        mTvOrderNote1 = view.findViewById(R.id.tv_order_note1)
        setMPayTimeCount(view.findViewById(R.id.tv_pay_time_count))
        setFlightTags(view.findViewById(R.id.flight_tags))
        setFlightTagsLess(view.findViewById(R.id.flight_tags_less))
        mPassengersLayout = view.findViewById(R.id.ly_passengers)
        mActivityPassengersLayout = view.findViewById(R.id.ly_activity_passengers)
        mTvTotalAmount = view.findViewById(R.id.totalAmountView)
        rmbSymbolTv = view.findViewById(R.id.rmbSymbolTv)
        mBtnPayNow = view.findViewById(R.id.bookBtn)
        payView = view.findViewById(R.id.btn_pay_now)
        orderAdditionLayout = view.findViewById(R.id.ll_order_addition)
        orderAncillaryLayout = view.findViewById(R.id.ll_order_ancillary)
        additionalChargeNoteLayout = view.findViewById(R.id.ll_additional_charge_note)
        additionalChargeCheck = view.findViewById(R.id.cb_additional_charge_note)
        additionalChargeNote = view.findViewById(R.id.tv_additional_charge_note)
        mWarnTipsView = view.findViewById(R.id.warnTipsView)
        ivExpandView = view.findViewById(R.id.iv_expandView)
        ancillaryLayout = view.findViewById(R.id.ancillary_layout)
        phoneGroup = view.findViewById(R.id.phoneGroup)
        phoneView = view.findViewById(R.id.phoneNoView)
        phoneHelpIcon = view.findViewById(R.id.phoneHelpIcon)
        contactTitleView = view.findViewById(R.id.contactTitleView)
        mailGroup = view.findViewById(R.id.mailGroup)
        mailView = view.findViewById(R.id.mailView)
        payTypeTipsTv = view.findViewById(R.id.pay_type_tips_tv)
        llOrderItineraryAll = view.findViewById(R.id.llOrderItineraryComplex)
        expendTxt = view.findViewById(R.id.expendTxt)
        payTypeExpendTv = view.findViewById(R.id.payTypeExpendTv)
        expendLayout = view.findViewById(R.id.ll_expend)
        topTipTimeTextView = view.findViewById(R.id.top_tip_time_text)
        connectingFlightsTextView = view.findViewById(R.id.connecting_flights_text)
        tripRecyclerView = view.findViewById(R.id.tripRecyclerView)
        clBottomContent = view.findViewById(R.id.cl_bottom_content)
        bookCostPriceView = view.findViewById(R.id.bookCostPriceView)
        // Folding the price view also collapses the cash price detail.
        bookCostPriceView.setOnFoldCallback { setCashPriceDetailExpanded(false) }
        timeTip = view.findViewById(R.id.time_tip)
        tvPayOrderTcTips = view.findViewById(R.id.tv_pay_order_tc_tips)
        // MultiTypeAdapter picks a binder by item class, so any List item is bound as passengers.
        tripAdapter.register(ViewTripItem::class.java, TripInfoViewBinder(this, this))
        tripAdapter.register(List::class.java, PassengerItemBinder())
        tripAdapter.register(SimpleTripViewItem::class.java, SimpleTripItemBinder())
        tripRecyclerView.setAdapter(tripAdapter)
        // Stops the trip list from taking nested scroll events, so the enclosing scroll container
        // does the scrolling.
        tripRecyclerView.setNestedScrollingEnabled(false)
        tripRecyclerView.addItemDecoration(
            DashedLineDecoration(
                Utils.dpToPxApp(8.0f),
                Utils.dpToPxApp(8.0f),
                Utils.dpToPxApp(8.0f)
            )
        )
        AgreementUtils.bindAgreement(
            agreementManager,
            AgreementScene.PAYMENT,
            PaymentStep.Payment,
            AgreementGroupType.BASIC,
            additionalChargeCheck,
            additionalChargeNote
        )
        // Each direction gets its own ChangeBounds, both set to 300 ms.
        val transition = ChangeBounds()
        transition.setDuration(300L)
        val transition2 = ChangeBounds()
        transition2.setDuration(300L)
        expendLayout.setOnClickListener { it ->
            android.util.Log.d(
                "PayOrderFragmentClick",
                "cl click before isExpanded= ${expendLayout.isSelected} visibility = ${tripRecyclerView.getVisibility()}"
            )
            // expendLayout.isSelected holds the expanded state of the trip list.
            if (!expendLayout.isSelected) {
                expendLayout.isSelected = true
                // While segment charges are still loading, the list is not shown and the label is
                // not changed.
                if (payOrderViewModel.segChargeRequesting) return@setOnClickListener
                expendTxt.setText(R.string.ticket_book__str_take_off)
                expendTxt.setTextColor(expendTxt.getContext().getColor(R.color.colorAccent))
                // The transition has to start before the visibility change, or the change is not
                // animated.
                TransitionManager.beginDelayedTransition(clBottomContent, transition)
                tripRecyclerView.setVisibility(View.VISIBLE)
            } else {
                expendLayout.isSelected = false
                expendTxt.setText(R.string.trip_info_connect_view_tip)
                expendTxt.setTextColor(expendTxt.getContext().getColor(R.color.color_4D79BE))
                TransitionManager.beginDelayedTransition(clBottomContent, transition2)
                tripRecyclerView.setVisibility(View.GONE)
            }
            android.util.Log.d(
                "PayOrderFragmentClick",
                "cl click end isExpanded= ${expendLayout.isSelected} visibility = ${tripRecyclerView.getVisibility()}"
            )
        }
        initPayTypeRecyclerView()
        view.findViewById<View>(R.id.expandView).setOnClickListener { it ->
            val isItineraryVisible = llOrderItineraryAll.getVisibility() == View.VISIBLE
            llOrderItineraryAll.setVisibility(if (isItineraryVisible) View.GONE else View.VISIBLE)
            if (isItineraryVisible) {
                ivExpandView.setRotation(0.0f)
            } else {
                // When opening, the view scrolls to the bottom so the newly shown itinerary is in
                // view. The arrow is turned 180° to mark it open.
                view.findViewById<NestedScrollView>(R.id.scrollView)?.fullScroll(View.FOCUS_DOWN)
                ivExpandView.setRotation(180.0f)
            }
        }
        // Paying needs the first passenger-and-trip item. Without it the tap does nothing.
        view.findViewById<View>(R.id.bookBtn).setOnClickListener { it ->
            orderInfo?.let {
                val viewTripItem = it.firstPassengerAndTrip
                if (viewTripItem != null) {
                    payOrderViewModel.payOrder(orderInfo!!.orderNo, orderInfo!!.apiSource, viewTripItem.orderController)
                }
            }
        }
        // mRetryClickListener is lateinit and must be assigned before this line, or the read
        // throws.
        mMultipleStatusView.setOnRetryClickListener(mRetryClickListener)
        // Throws here if the order-info argument was missing or did not parse, even though earlier
        // code reached orderInfo with safe calls.
        backInsuranceBackKey = orderInfo!!.orderNo
        // Falls back to OJ when the order carries no source.
        apiSource = orderInfo!!.apiSource ?: ApiSource.OJ
        // Any channel other than "TC" or "AE", null included, is treated as OJ.
        orderChannel = when (orderInfo!!.orderChannel) {
            "TC" -> OrderChannel.TC
            "AE" -> OrderChannel.AE
            else -> OrderChannel.OJ
        }
        // Tapping the pay-type text copies it to the clipboard.
        payTypeExpendTv.setOnClickListener { Utils.copyToClipboard(requireContext(), payTypeExpendTv.getText().toString()) }
        return rootView
    }

    /**
     * The order detail reloads on every resume, so returning from another screen shows current
     * state.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        loadOrderDetail()
    }

    override fun onLimitedTimeOfferClicked(item: ViewTripItem) {
        val policyCodes = item.promotionCodes
        // The policy detail opens only when the item has promotion codes. Both the refresh
        // callback and the completion callback reload the order detail.
        if (policyCodes != null) {
            LimitedTimeOfferHelper.showPolicyDetail(
                viewLifecycleOwner,
                rootView,
                payOrderViewModel::queryPolicyDetail,
                policyCodes,
                { loadOrderDetail() },
                { payOrderViewModel.setActivityRefreshState(false) }) { _ ->
                loadOrderDetail()
            }
        }
    }

    @Subscribe(tags = [Tag("PAY_RESULT_MIN_SHENG")])
    fun onMinShengPayResult(result: String) {
        // The result is handled only while UI work is allowed and the pending session for this
        // order number is consumed. Otherwise the event is ignored.
        if (!canDoUiOperation() || !PendingPaySession.consumeSessionId(orderNo)) return
        // The success check runs before the cancel check, so a result containing both words counts
        // as success. Matching is by substring and only in all-lower or all-upper case.
        if (result.contains("success") || result.contains("SUCCESS")) {
            mOnPayListener?.onPaySuccess2(orderInfo)
            mOnTrackPayListener?.onTrackPayFailed(mPayMode)
        } else if (result.contains("cancel") || result.contains("CANCEL")) {
            mOnPayListener?.onPayFailed2("用户取消支付")
            mOnTrackPayListener?.onPayFailed3(mPayMode, "USER_CANCEL")
        } else {
            mOnPayListener?.onPayFailed2("支付失败")
            mOnTrackPayListener?.onPayFailed3(mPayMode, "PAY_FAILED")
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRightBtnClicked(item: ViewTripItem) {
        showRightPopup(rootView, mapperRightTables(item.rightTable), item.rightsTip)
    }

    override fun onTripBtnClicked() {
        val total = orderInfo!!.viewTripItems.size
        // A multi-trip order gets the indexed title with the trip count, for example three
        // segments give the format filled with 3. Other orders get the plain title.
        val title =
            if (orderInfo!!.viewTripItems.any { it.tripType === TripType.MULTI_TRIP }) getString(
                R.string.ticket_book__format_total_index,
                total
            )
            else getString(
                R.string.ticket_book__total_trip_detail
            )
        val isInternational = orderInfo!!.isInternation
        // These are the flow values at click time. Later updates do not reach a popup that is
        // already open.
        val nonThroughCheckInTip = payOrderViewModel.nonThroughCheckInTipFlow.value
        val throughCheckInTip = payOrderViewModel.throughCheckInTipFlow.value
        val trainCms = payOrderViewModel.trainHelpCmsFlow.value
        val listFlightDetail = OrderTripDetailCase(requireContext(), FlightOrderSegInfoCase())
            .listSegments(
                orderInfo!!,
                nonThroughCheckInTip,
                throughCheckInTip,
                trainCms
            )
        // The popup is built once and then reused. Later calls only swap its items, so the title,
        // the international flag and the cash flag from the first build are kept.
        if (flightDetailPopup == null) {
            flightDetailPopup = FlightDetailPopup(
                requireActivity(),
                listFlightDetail,
                title,
                isInternational,
                Utils.dpToPxCeilApp(10.0f),
                true,
                orderInfo!!.isCash
            )
        } else {
            flightDetailPopup?.updateItems(listFlightDetail)
        }
        flightDetailPopup?.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    companion object {
        /**
         * These keys are lateinit and must be assigned before onFirstCreateView reads the
         * arguments.
         */
        private lateinit var EXTRA_KEY_ORDER_INFO: String

        private lateinit var EXTRA_KEY_FROM_TAB: String

        private lateinit var EXTRA_KEY_EXTRA_RETURN_PARAMS: String
    }
}

/*
 * Shows an order that is waiting for payment and runs its payment. onFirstCreateView parses the
 * order JSON from the arguments, binds the views and starts collectors on PayOrderViewModel flows.
 * loadOrderDetail runs on every resume and asks the view model for the detail; the answers return
 * through those collectors to updateView and the other update methods. A pay tap passes through
 * onClickPayNow, getPayModes and doPointExCashIfNeed, which may first exchange points for cash, to
 * doOnSelectedPayMode, which either hands the choice to the view model or starts the Alipay,
 * WeChat or UnionPay flows here. External apps report back through RxBus subscribers that tell
 * OnPayListener and OnTrackPayListener.
 */
package com.melrefen.airlines.ui.order

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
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
import android.view.LayoutInflater
import androidx.fragment.app.viewModels
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.data.common.CommonHandleSubscriber
import com.melrefen.airlines.data.model.IdType
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.repo.pay.PointExCashRepo
import com.melrefen.airlines.repo.request.PointExCashRequest
import com.melrefen.airlines.repo.request.VerifyCaptchaRequest
import com.melrefen.airlines.repo.response.PointExCashResult
import com.melrefen.airlines.repo.smscode.VerifyCodeConfirmRepo
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialogV2
import com.melrefen.airlines.ui.flight.detailmile.FlightNodeViewItem
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.melrefen.airlines.ui.order.pay.toPaymentType
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.rx.RxUtils
import com.zalnolia.melrefen.wxapi.WXPayUtil
import java.text.SimpleDateFormat
import java.util.TimeZone
import rx.Observable
import android.graphics.Color
import android.view.Gravity
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.CmsDetailPopup
import com.melrefen.airlines.common.bookcheck.BookCheckHelper
import com.melrefen.airlines.common.bookcheck.CheckMessageContoller
import com.melrefen.airlines.config.auto.TableConfigData
import com.melrefen.airlines.config.auto.TableFactory
import com.melrefen.airlines.domain.auth.VerifyUserIsLoginPresenter
import com.melrefen.airlines.domain.pay.PayOrderWeChatPresenter
import com.melrefen.airlines.repo.request.WeChatRequest
import com.zalnolia.hnairlib.utils.Html
import com.zalnolia.hnairlib.utils.dpToPx
import com.zalnolia.hnairlib.wrap.GsonWrap
import java.net.URLEncoder
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.valbedor.mobilepayment.activity.MainActivity
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.domain.book.PassengerRightGroupCase
import com.melrefen.airlines.pay.cmb.CmbPayUtil
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.zalnolia.hnairlib.pay.AliPayUtil
import com.unionpay.UPPayAssistEx
import android.transition.Transition
import android.transition.TransitionManager
import android.widget.PopupWindow
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.model.pay.SimpleTripViewItem
import com.melrefen.airlines.repo.response.showIKnowDialogV2
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.Utils
import android.text.format.DateUtils
import android.util.TypedValue
import com.melrefen.airlines.api.model.order.CountDown
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.model.order.ViewTripItem
import com.melrefen.airlines.ui.flight.book.PriceDetailData
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import androidx.core.view.isVisible
import com.melrefen.airlines.domain.flight.GetTrainHelpCmsCase
import com.melrefen.airlines.domain.pay.UnionMobilePayView
import com.melrefen.airlines.repo.request.UnionMobilePayRequest
import com.melrefen.airlines.repo.response.PayTypeInfo
import android.content.Context
import cmbapi.CMBResponse
import com.melrefen.airlines.api.model.order.PointExCash
import com.melrefen.airlines.h5.plugin.PayPlugin
import com.melrefen.airlines.ksp.annotation.SingleClick
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.zalnolia.hnairlib.util.DecimalUtil
import android.transition.ChangeBounds
import androidx.core.widget.NestedScrollView
import com.melrefen.airlines.data.model.TripType
import com.melrefen.airlines.data.repo.agreement.AgreementGroupType
import com.melrefen.airlines.data.repo.agreement.AgreementScene
import com.melrefen.airlines.data.repo.agreement.PaymentStep
import com.melrefen.airlines.domain.flight.FlightOrderSegInfoCase
import com.melrefen.airlines.domain.order.OrderTripDetailCase
import com.melrefen.airlines.ui.flight.resultmile.LimitedTimeOfferHelper
import com.melrefen.airlines.view.AgreementUtils
import com.melrefen.airlines.view.DashedLineDecoration
import com.melrefen.airlines.api.model.order.QueryTBpayDetailRequest
import com.zalnolia.melrefen.wxapi.WXEntryActivity
import kotlin.jvm.JvmStatic
import org.json.JSONObject


/**
 * Implements the points-for-cash listener, so the controller reports switch and option changes
 * here, and the two trip binder listeners for the rights and trip buttons. This same instance is
 * passed to TripInfoViewBinder for both of those roles.
 */
@AndroidEntryPoint
class PayOrderFragment : Hilt_PayOrderFragment(), PointExCashController.OnChangePointExCashListener,
        TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    /**
     * Holds the argument keys, the two error codes that get special handling, the factory, and a
     * static helper behind each trip card's detail button.
     */
    companion object {
        private const val EXTRA_KEY_ORDER_INFO = "EXTRA_KEY_ORDER_INFO"
        private const val EXTRA_KEY_FROM_TAB = "EXTRA_KEY_FROM_TAB"
        private const val EXTRA_KEY_EXTRA_RETURN_PARAMS = "EXTRA_KEY_EXTRA_RETURN_PARAMS"
        /**
         * Compared without regard to case against the throwable code in handlePayFailedErrorCode;
         * a match opens the insurance confirmation dialog instead of a plain message.
         */
        private const val PAY_INSURANCE_EXPIRED = "B00030"
        /**
         * Matched in handlePayFailedErrorCode and, as the same literal, in dealPayFailed. In both
         * places the message appears in the I-know dialog rather than as a toast.
         */
        private const val PAY_PAY_ERROR_CODE = "PYCT500008"

        /**
         * These public getters expose the private keys, so other classes can build or read the
         * same arguments without copying the literals.
         */
        val extraKeyOrderInfo: String
            get() = EXTRA_KEY_ORDER_INFO

        val extraKeyFromTab: String
            get() = EXTRA_KEY_FROM_TAB

        val extraKeyExtraReturnParams: String
            get() = EXTRA_KEY_EXTRA_RETURN_PARAMS

        /**
         * The order travels as a JSON string. onFirstCreateView parses it with GsonWrap into
         * OrderInfo, and a missing tab falls back to "bookIndex" there.
         */
        @JvmStatic
        fun newInstance(orderInfo: String?, pageTab: String?, extraReturnParams: String?) =
            PayOrderFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_KEY_ORDER_INFO, orderInfo)
                    putString(EXTRA_KEY_FROM_TAB, pageTab)
                    putString(EXTRA_KEY_EXTRA_RETURN_PARAMS, extraReturnParams)
                }
            }

        /**
         * Before showing the popup, every flight node of the trip gets the current non-through and
         * through check-in tips, plus the train help CMS entry matched to its union type and
         * airline. All three are read from the current values of the view model flows and may
         * still be null. The popup is built once per fragment and afterwards only gets new items,
         * so its international and cash flags stay those of the first trip opened.
         */
        private fun updateTripViewOnClick(fragment: PayOrderFragment, item: ViewTripItem, view: View) {
            val nonThroughCheckCmsInfo = fragment.payOrderViewModel.nonThroughCheckInTipFlow.value
            val throughCheckCmsInfo = fragment.payOrderViewModel.throughCheckInTipFlow.value
            val cmsInfo = fragment.payOrderViewModel.trainHelpCmsFlow.value
            item.detailNodes.filterIsInstance<FlightNodeViewItem>().forEach { flightNodeViewItem ->
                flightNodeViewItem.cmsInfo = nonThroughCheckCmsInfo
                flightNodeViewItem.cmsInfoBottom = throughCheckCmsInfo
                val unionType = flightNodeViewItem.flightNode.unionType
                val airline = flightNodeViewItem.flightNode.plane?.airline
                flightNodeViewItem.cmsInfoSide =
                    GetTrainHelpCmsCase.matchTrainHelpCms(cmsInfo, unionType, airline)
            }

            val popup = fragment.flightDetailPopup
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
            // Not null here: it was either just created or already existed.
            fragment.flightDetailPopup!!.showAtLocation(
                fragment.rootView,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                0,
                0
            )
        }
    }

    /**
     * Gets the final outcome. The success paths pass the fragment's orderInfo. The failure paths
     * pass a message, null for Alipay, or the marker "noToast" when a dialog has already told the
     * user.
     */
    interface OnPayListener {
        /**
         * 支付成功
         */
        fun onPaySuccess2(orderInfo: OrderInfo)

        /**
         * 支付失败
         */
        fun onPayFailed2(msg: String?)
    }


    /**
     * onPayFailed3 gets the pay mode and a code or status string. onTrackPayFailed is the callback
     * that every success path in this fragment calls.
     */
    interface OnTrackPayListener {
        /**
         * 第三方跳转支付失败
         * */
        fun onPayFailed3(mPayMode: String?, msg: String?)

        // 第三方跳转成功
        fun onTrackPayFailed(mPayMode: String?)
    }

    /**
     * Drives the pay-time label from the order's remaining time. Both callbacks return early
     * unless canDoUiOperation() is true, so a gone view is left alone.
     */
    inner class OrderRemainTimeCountDownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onFinish() {
            if (!canDoUiOperation()) {
                return
            }
            // At zero the pay button and service rows are disabled and the label reads "00:00",
            // which isRemainTimeCountDownFinish checks for.
            disablePayBtn()
            mPayTimeCount.text = "00:00"
        }

        override fun onTick(millisUntilFinished: Long) {
            if (!canDoUiOperation()) {
                return
            }
            // Converted to whole seconds before formatting, e.g. 61500 ms becomes 61. If the
            // formatted result is empty, the label falls back to "--:--".
            val remainTime = TimeUtil.formatDuration(millisUntilFinished / 1000)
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


    /**
     * Parsed from the arguments in onFirstCreateView. Any method that reads it, including the
     * getters below, must not run before that.
     */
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

    /**
     * Derived from orderInfo.orderChannel in onFirstCreateView: "TC" and "AE" map to their
     * constants, and anything else maps to OJ. It goes into the points, WeChat and UnionPay
     * requests and the meal-to-points header.
     */
    lateinit var orderChannel: OrderChannel
        private set

    internal var eRMBBankPopupWindow: ERMBBankPopupWindow? = null

    internal var contactHelpPopup: PreBookReceiptHelpPopup? = null

    internal var payModePopupWindow: PayModePopupWindow? = null

    private var mCostDetailPopupWindow: CostDetailPopupWindow? = null


    /**
     * Guards onPaySuccess so the listener hears success at most once per fragment instance;
     * nothing shown here resets it.
     */
    private var hasPaySuccess: Boolean = false

    /**
     * Starts true. onPayFailed sets it false when a failure has to wait for the 199 failure tip to
     * load before it can be told.
     */
    internal var hasShownPayFailureDialog: Boolean = true

    /**
     * Set right after navigateToInsuranceConfirm opens the insurance page.
     */
    internal var hasToInsurancePage: Boolean = false

    internal var hasShownTips2IknowDialog: Boolean = false

    /**
     * Type of the pay mode the user picked; doOnSelectedPayMode branches on "0" for Alipay and "1"
     * for WeChat. It is passed to the tracking listener with each outcome.
     */
    var mPayMode: String? = null

    /**
     * The last failure given to onPayFailed, stored together with errorCode before any branch
     * decides how to tell it.
     */
    internal var errorMsg: String? = null

    internal var errorCode: String? = null

    /**
     * Reset to false when the extra row restores the full pay type list.
     */
    private var isShowERMBBanks: Boolean = false

    private var mReturnParams: String? = null

    private var ancillaryTitleName: String? = null


    /**
     * Owns the points-for-cash switch, password, verify code and cached code token. It is created
     * with the fragment and bound to each loaded order in updateView.
     */
    private var mPointExCashController: PointExCashController =
        PointExCashController(this)

    /**
     * Holds the order number taken in onFirstCreateView.
     */
    private var backInsuranceBackKey: String = ""


    /**
     * Built in initPayTypeRecyclerView. Its PayTypeItem entries carry isPromt flags, "1" or "0",
     * that mark the selection.
     */
    internal lateinit var payTypeAdapter: MultiTypeAdapter

    /**
     * Holds ViewTripItem, SimpleTripViewItem and one trailing passenger list item. Each type has
     * its own binder, registered in onFirstCreateView.
     */
    private val tripAdapter: MultiTypeAdapter = MultiTypeAdapter()

    private var mUnionMobilePayPresenter: UnionMobilePayPresenter? = null

    /**
     * Null while no countdown runs. startOrderRemainTimeCountDown replaces it and
     * stopOrderRemainTimeCountDown cancels and clears it.
     */
    private var mOrderRemainTimeCountDownTimer: OrderRemainTimeCountDownTimer? = null

    /**
     * Selects the EYE or non-EYE branch for payment, ancillaries, agreements and the points popup.
     * It is read from the order in onFirstCreateView and is OJ when the order has none.
     */
    @JvmField
    var apiSource: ApiSource = ApiSource.OJ


    internal lateinit var phoneHelpIcon: ImageView

    private lateinit var payTypeRecyclerView: RecyclerView

    private lateinit var payTypeExpendTv: TextView

    private lateinit var payTypeTipsTv: TextView

    internal lateinit var tvPayOrderTcTips: TextView

    private lateinit var tripRecyclerView: RecyclerView

    private lateinit var timeTip: TextView

    /**
     * Set when an EYE or e-CNY pay-to-pay request is sent.
     */
    internal var payPlatform: PayPlatForm? = null


    internal val payOrderViewModel: PayOrderViewModel by viewModels()


    /**
     * Shared by the trip card detail button and onTripBtnClicked, so whichever runs first decides
     * the constructor arguments for both.
     */
    private var flightDetailPopup: FlightDetailPopup? = null


    /**
     * The current choice. It is set by a row tap, by an e-CNY row tap, or, for a list that arrives
     * before any choice, by the first item flagged "1" in updateSelectedPayMode.
     */
    private var selectPayTypeItem: PayTypeItem? = null

    /**
     * The full pay type list that the extra row restores when tapped.
     */
    internal var payTypeItems: List<Any> = emptyList()


    @JvmField
    var mOnTrackPayListener: OnTrackPayListener? = null


    @JvmField
    var mFromTab: String? = null

    @JvmField
    var mOnPayListener: OnPayListener? = null


    /**
     * Mirrors bookCostPriceView.expand; setCashPriceDetailExpanded always changes the two
     * together.
     */
    private var isCashPriceDetailExpanded: Boolean = false


    /**
     * Records whether the last loadOrderDetail asked for the loading screen.
     */
    internal var showLoading: Boolean = true

    /**
     * Maps each protocol type to a set of marketing airline codes. handleProtocolParams fills it
     * and nothing here clears it, so the sets only grow across loads. Its JSON is attached to EYE
     * agreement links.
     */
    private val protocolParams: HashMap<String, MutableSet<String>> = HashMap()

    /**
     * The last food point booking status. While it is null, initAdditionChargeUI adds no
     * meal-to-points row and hasAdditionChargeOrder leaves out "mealToPoint".
     */
    internal var mFoodPointBookStatusResponse: FoodPointBookStatusResponse? = null


    /**
     * The error screen's retry button reloads the detail with the loading screen shown.
     */
    private val mRetryClickListener: View.OnClickListener = View.OnClickListener {
        loadOrderDetail()
    }

    /** Points for cash is used when its switch is on (the controller's section shown). */
    private val isUsePointExCash: Boolean
        get() = mPointExCashController.isPointExCashChecked()


    /**
     * Adds one ancillary row to orderAncillaryLayout and reveals the ancillary section. The status
     * shows the cancel text when the first item's status is CANCELLED, in any case. Otherwise it
     * shows the sum of the items' numbers, e.g. items of 1 and 2 show "x3". An empty list leaves
     * the status blank. The arrow appears only for EYE orders, the only ones whose taps act.
     */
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
        // The click reads the first item's sub type code, so a row built from an empty list must
        // not be tapped.
        ancillaryItemLayout.setOnClickListener {
            onAncillaryItemClicked(
                type,
                additionalChargeItems[0].componentSubTypeCode,
                name
            )
        }
        val iv = ancillaryItemLayout.findViewById<ImageView>(R.id.ic_ancillary)
        // Types without an icon of their own get the default service icon.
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
        divider.visibility = if (haveDivider) View.VISIBLE else View.INVISIBLE
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 14 dp on both sides and 10 dp above the row, converted for the screen density.
        layoutParams.rightMargin = DensityUtil.dpToPx(requireActivity(), 14f)
        layoutParams.leftMargin = DensityUtil.dpToPx(requireActivity(), 14f)
        layoutParams.topMargin = DensityUtil.dpToPx(requireActivity(), 10f)

        orderAncillaryLayout.addView(ancillaryItemLayout, layoutParams)
    }


    /**
     * Returns the status row whose id is viewId. It inflates layoutId and inserts the row only
     * when no direct child of orderAdditionLayout has that id. A later call finds an added row
     * again only if the inflated root itself carries viewId. index is one-based: with three rows,
     * index 2 inserts at position 1.
     */
    private fun addBaggageStatusView(
        layoutId: Int,
        viewId: Int,
        index: Int
    ): SwitchStatusView {
        val viewCount = orderAdditionLayout.childCount
        for (i in 0 until viewCount) {
            if (orderAdditionLayout.getChildAt(i).id == viewId) {
                return orderAdditionLayout.findViewById(viewId)
            }
        }
        orderAdditionLayout.visibility = View.VISIBLE
        val contentView = layoutInflater.inflate(layoutId, null) as SwitchStatusView
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = DensityUtil.dpToPx(requireContext(), 12f)
        // With three rows, index 4 inserts at position 3, which is the end. Index 5 falls through
        // to the plain append.
        if (viewCount >= index) {
            orderAdditionLayout.addView(contentView, index - 1, layoutParams)
        } else {
            orderAdditionLayout.addView(contentView, layoutParams)
        }

        return contentView
    }


    /**
     * Removes the row with viewId. findViewById also searches nested views, but removeView only
     * affects direct children of the layout.
     */
    private fun checkIfRemoveView(viewId: Int) {
        val view = orderAdditionLayout.findViewById<View>(viewId)
        view?.let {
            orderAdditionLayout.removeView(it)
        }
    }


    // Both the point password and the verification code must be filled in
    private fun checkPointExCash(): Boolean {
        // The trim drops every character up to and including the space, so a field of spaces or
        // tabs counts as empty. The first missing input decides which toast appears.
        if (TextUtils.isEmpty(mPointExCashController.getPasswordText().trim { it <= ' ' })) {
            showToast(getString(R.string.ticket_book__process_password_input_password_text))
            return false
        }
        if (TextUtils.isEmpty(mPointExCashController.getVerifyCodeText().trim { it <= ' ' })) {
            showToast(getString(R.string.ticket_book__process3_input_verify_code_empty))
            return false
        }
        return true
    }


    /**
     * Rows added by initAdditionChargeUI carry their label as tag. Removing them first keeps a
     * repeated call from stacking duplicate rows.
     */
    private fun checkToRemoveIfHasViewByTag(tag: String) {
        val view = orderAdditionLayout.findViewWithTag<View>(tag)
        view?.let {
            orderAdditionLayout.removeView(view)
        }
    }


    /**
     * The status comes back through foodPointBookStatusFlow, whose collector starts in
     * onFirstCreateView.
     */
    private fun checkFoodPoint() {
        payOrderViewModel.checkFoodPointBookStatus(orderInfo.orderNo, apiSource)
    }


    /**
     * Sends the pay event only for one-way and round-trip cash orders. Free and multi-trip orders
     * send nothing, and a round trip also needs its back trip. Flight numbers are joined with
     * commas, so two segments give "A1,A2". Dates lose their hyphens, turning yyyy-MM-dd into
     * yyyyMMdd. The flag is "1" for a round trip, or "0" with empty back fields otherwise.
     */
    private fun ct300214Event(payMode: String) {
        StringBuilder().append("===start to collect 300214...payMode = ").append(payMode)
        if (orderInfo.isFree() || isMultiTrip()) {
            return
        }
        val isRoundTrip = orderInfo.isRoundTrip()
        if ((orderInfo.goViewTripItem != null) && (!isRoundTrip || (orderInfo.backViewTripItem != null))) {
            val mOrignCode = orderInfo.bookTicketInfo?.order?.orgCode
            val mDstCode = orderInfo.bookTicketInfo?.order?.dstCode
            val goFlightNos: StringBuilder
            val goTripItemInfo = orderInfo.goViewTripItem
            if (goTripItemInfo != null) {
                goFlightNos = StringBuilder()
                goTripItemInfo.fltNosList?.let {
                    for (i in it.indices) {
                        goFlightNos.append(it[i])
                        if (i < it.size - 1) {
                            goFlightNos.append(",")
                        }
                    }
                }
                // The event reports totalDetailPrice, not totalAmount.
                val totalPrice = orderInfo.totalDetailPrice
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


    /**
     * Sent for multi-trip orders from onClickPayNow, which passes the order number as its
     * argument.
     */
    private fun ct300234Event(payMode: String) {
        TrackerUtils.trackEventWithOrder("300234", payMode)
    }


    /**
     * Turns a failure into a dialog or a listener message. "0125" offers a recharge, and its
     * confirm opens SX_RECHARGE_URL. "PYCT500008", in any case, shows the I-know dialog. Both of
     * these send the marker "noToast" instead of the message, while other codes pass errorMsg on.
     * Every path ends with onPayFailed3, where concatenation turns a null code into the text
     * "null".
     */
    internal fun dealPayFailed(errorCode: String?, errorMsg: String?) {
        if (errorCode == "0125") {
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
                                    H5Router.createNav(it, H5Router.Path.SX_RECHARGE_URL).start()
                                }
                            }
                        }
                    )
                    show()
                }
            }
            mOnPayListener?.onPayFailed2("noToast")
        } else if ("PYCT500008".equals(errorCode, ignoreCase = true)) {
            showPayFailedIKnowDialog(errorMsg)
            mOnPayListener?.onPayFailed2("noToast")
        } else {
            mOnPayListener?.onPayFailed2(errorMsg)
        }

        mOnTrackPayListener?.onPayFailed3(mPayMode, "" + errorCode)
    }


    /**
     * Dismisses the e-CNY bank popup only when it exists, is showing, and the UI can still be
     * changed.
     */
    internal fun dismissERMBPopup() {
        if (canDoUiOperation()) {
            if (eRMBBankPopupWindow != null) {
                if (eRMBBankPopupWindow!!.isShowing) {
                    eRMBBankPopupWindow?.dismiss()
                }
            }
        }
    }


    /**
     * Records the pay mode, then routes by order kind and type. EYE and TC orders always go to
     * processPayment with the PaymentType taken from valValue. For other orders, type "0" starts
     * Alipay and "1" starts WeChat here. Otherwise MINSHENGPAY_CUP and CMB go to processPayment,
     * UNION goes to the UnionPay serial number request, and any other PaymentType does nothing.
     */
    private fun doOnSelectedPayMode(payTypeItem: PayTypeItem) {
        mPayMode = payTypeItem.type
        if (isAirEyeOrder() || isTCOrder()) {
            val paymentType =
                toPaymentType(payTypeItem.valValue)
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
                            toPaymentType(payTypeItem.valValue)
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


    /**
     * With the points switch on, payment happens only after a successful exchange. Both inputs
     * must be filled, then a code token is obtained (cached or freshly verified) and the exchange
     * request is sent; handlePointExCashResult decides whether payment goes on. With the switch
     * off the pay mode runs at once. Missing inputs end with a toast and no request.
     */
    internal fun doPointExCashIfNeed(payTypeItem: PayTypeItem) {
        if (isUsePointExCash) {
            if (checkPointExCash()) {
                getCodeTokenObservable()
                    .flatMap {
                        getPointExCashObservable(it)
                    }
                    .compose(RxUtils.onStart {
                        // The loading indicator appears on subscribe and is hidden in both the
                        // result path and the error path.
                        loadingManager.showLoading(true, resources.getString(R.string.ticket_book__index__loading))
                    }).compose(RxUtils.applySchedulers())
                    .subscribe(object : CommonHandleSubscriber<ApiResponse<PointExCashResult>?>(this) {
                        override fun onHandledNext(t: ApiResponse<PointExCashResult>?) {
                            t?.let { handlePointExCashResult(t.data, payTypeItem) }
                            loadingManager.hideLoading()
                        }

                        override fun onHandledError(e: Throwable?): Boolean {
                            // Clearing the cached code token makes the next attempt verify the SMS
                            // code again.
                            mPointExCashController.setVerifyCodeTag(null)
                            loadingManager.hideLoading()
                            showToast(ApiUtil.getThrowableMsg(e))
                            return true
                        }
                    })

                // Tracked when the request starts, not when it succeeds, with the offered points
                // and the controller's password tag.
                TrackerUtils.trackPointsView(
                    mPointExCashController.getAvailablePointExCash().point,
                    mPointExCashController.getPasswordTag()
                )
            }
        } else {
            doOnSelectedPayMode(payTypeItem)
        }
    }


    /**
     * Restores the pay button's normal background and clickability; disablePayBtn is its
     * counterpart.
     */
    private fun enablePayBtn() {
        mBtnPayNow.background = resources.getDrawable(R.drawable.login_btn__selector)
        mBtnPayNow.isClickable = true
    }


    /**
     * Collects a flight number and departure date for every flight node that has a plane. It reads
     * all trips of a multi-trip order, or the go and back trips otherwise. TC orders and a null
     * order send an empty list, since the view model is asked in every case. A node without a date
     * sends an empty string.
     */
    internal fun getAirNetByOrderInfo(orderInfo: OrderInfo?) {
        val flightInfoList = mutableListOf<PayFlightInfo>()
        if (orderInfo != null && orderInfo.orderChannel != OrderChannel.TC.name) {
            if (isMultiTrip()) { // 处理多程订单
                if ((orderInfo.viewTripItems?.size ?: 0) > 0) {
                    orderInfo.viewTripItems?.let { tripItems ->
                        for (i in tripItems.indices) {
                            val viewTripPayInfoItem = tripItems[i]
                            if ((viewTripPayInfoItem.detailNodes?.size ?: 0) > 0) {
                                viewTripPayInfoItem.detailNodes?.let { nodes ->
                                    for (j in nodes.indices) {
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


    /**
     * Collapses the items into one whose number is the sum and whose name is the first item's;
     * items of 1 and 2 give a single item of 3. The list must not be empty, because the first item
     * is read before the loop.
     */
    private fun getAncillaryPageItems(items: List<BookTicketInfo.AdditionalChargeItem>): List<BookTicketInfo.AdditionalChargeItem> {
        val listTemp = mutableListOf<BookTicketInfo.AdditionalChargeItem>()
        var peopleCount = 0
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


    /**
     * Emits the code token for the exchange. A token cached on the controller is reused. Otherwise
     * the trimmed SMS code is verified for the logged-in mobile with type "pointExCash". A
     * verified answer stores and emits the new token. Anything else clears the cache and fails
     * with ApiThrowable "0001", whose message is the server's or the verify-code error text.
     */
    private fun getCodeTokenObservable(): Observable<String?> {
        val codeToken = mPointExCashController.getVerifyCodeTag()
        if (!TextUtils.isEmpty(codeToken)) {
            return Observable.just(codeToken)
        }

        val verifyCaptchaRequest = VerifyCaptchaRequest()
        val verifyCodeText = mPointExCashController.getVerifyCodeText()
        verifyCaptchaRequest.smscode = verifyCodeText.trim()
        verifyCaptchaRequest.mob = AppInjector.userManager.mobile
        verifyCaptchaRequest.type = "pointExCash"
        val verifyCodeConfirmRepo = VerifyCodeConfirmRepo()
        return verifyCodeConfirmRepo.verify(verifyCaptchaRequest)
            .flatMap { response ->
                if (response != null && response.data != null && response.data?.verified == true) {
                    val innerCodeToken = response.data?.codeToken
                    mPointExCashController.setVerifyCodeTag(innerCodeToken)
                    Observable.just(innerCodeToken)
                } else {
                    mPointExCashController.setVerifyCodeTag(null)
                    val message = ApiUtil.getThrowableMsg(
                        response?.errorMessage,
                        getString(R.string.ticket_book__process3_input_verify_code_error)
                    )
                    Observable.error(ApiThrowable("0001", message))
                }
            }
    }


    /**
     * Comes from OrderUtils rather than orderInfo.orderNo directly. It is used for pay requests,
     * session checks and callback matching.
     */
    internal val orderNo: String
        get() = OrderUtils.getOrderNo(orderInfo)


    /**
     * An empty source and a missing source both come out as "".
     */
    internal val orderSource: String
        get() {
            val bookTicketInfo = orderInfo.bookTicketInfo
            return bookTicketInfo?.order?.source?.let { if (it.isEmpty()) null else it } ?: ""
        }


    /**
     * Inflates one passenger row into container. Infants and children get a bracketed suffix. The
     * certificate type prefers idTypeName; otherwise idType is mapped with ofFfpKey for free
     * orders or ofKey for others, and the "other" text is used when neither mapping matches. Sub
     * certificate fields appear only for disabledSoldierPolice orders.
     */
    private fun getPassengerLayout(passengerInfo: JifenBookTicketInfo.PassengerDTO, bookTicketInfo: BookTicketInfo, container: LinearLayout) {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.ticket_book__pay_order_passenger_item, null)

        val tvName = itemView.findViewById<TextView>(R.id.tv_name_value)

        tvName.text = passengerInfo.name
        if ("INF" == passengerInfo.passengerType) {
            tvName.setText(passengerInfo.name + "[" + getString(R.string.ticket_book__passenger_info__baby_text) + "]")
        } else if ("CHD" == passengerInfo.passengerType) {
            tvName.setText(passengerInfo.name + "[" + getString(R.string.ticket_book__passenger_info__children_text) + "]")
        }
        val tvCardType = itemView.findViewById<TextView>(R.id.tv_card_type)
        val isFreeOrder = bookTicketInfo.order.free
        val certType = passengerInfo.idType
        if (!TextUtils.isEmpty(passengerInfo.idTypeName)) {
            tvCardType.text = passengerInfo.idTypeName
        } else if (isFreeOrder) {
            val idType = IdType.ofFfpKey(certType)
            if (idType != null) {
                tvCardType.setText(idType.value)
            } else {
                tvCardType.setText(R.string.ticket_book__passenger_info__tv_credentials_type_other_text)
            }
        } else {
            val idType = IdType.ofKey(certType)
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


    /**
     * Checks before paying. When any extra is booked, the agreement box must be checked, and
     * nothing happens without a selected pay type. WeChat (type "1") also needs the app installed
     * and may show the first-time tip; other types go straight to doPointExCashIfNeed. The 300214
     * event goes out once these checks pass, even if a later step stops.
     */
    private fun getPayModes() {
        if (!TextUtils.isEmpty(hasAdditionChargeOrder())) {
            if (!additionalChargeCheck.isChecked) {
                showToast(getString(R.string.ticket_book__pay_orders_select_seat_clause_confrim))
                return
            }
        }
        hnaAnalytics?.logGoPayClick(orderInfo.orderNo)
        selectPayTypeItem?.let {
            if ("1" == it.type) {
                if (!WXPayUtil.isWxInstalled(activity)) {
                    showToast(getString(R.string.ticket_book__pay_order__not_install_weixin_text))
                    return
                }

                gotoWePayIfNeedTip(it)
            } else {
                doPointExCashIfNeed(it)
            }
            ct300214Event(mPayMode ?: "")
        }
    }


    /**
     * Builds the exchange request from the order source and channel, the order number, the trimmed
     * password, the points and cash of the controller's current option, and the verified code
     * token.
     */
    private fun getPointExCashObservable(codeToken: String?): Observable<ApiResponse<PointExCashResult>> {
        val channel = orderChannel

        val request = PointExCashRequest(orderSource, channel)
        request.ordOrderNo = orderNo
        val password = mPointExCashController.getPasswordText()
        request.password = password.trim()
        request.points = mPointExCashController.getAvailablePointExCash().point
        request.amount = mPointExCashController.getAvailablePointExCash().cash
        request.codeToken = codeToken

        return PointExCashRepo()
            .exCash(request)
    }


    /**
     * Returns the milliseconds left of the 25-minute (1500000 ms) payment window, counted from
     * bookingTime parsed as GMT+8. If the booking was at 10:00:00 and the system time is five
     * minutes later, timeSpan is 300000 and 1200000 is returned; past the window the result goes
     * negative. A missing or unparsable time, a system time of 0 or less, or a span of 0 or less
     * returns -1.
     */
    internal fun getRemainTime(systemTime: Long): Long {
        var bookingTime = -1L
        val bookTicketInfo = orderInfo.bookTicketInfo
        val bookingTimeStr = bookTicketInfo?.order?.bookingTime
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



    /**
     * Receives the time fetched by getSystemTime.
     */
    interface OnGetSystemTimeListener {
        fun onGetSystemTime(sysTime: Long)
    }

    /**
     * Wraps the listener in SystemTimeVerifyCallback and sets it as the view of a new
     * VerifyUserIsLoginPresenter before starting that presenter's request.
     */
    private fun getSystemTime(listener: OnGetSystemTimeListener) {
        val verifyPresenter = VerifyUserIsLoginPresenter()
        verifyPresenter.setView(SystemTimeVerifyCallback(listener))
        verifyPresenter.verifyUserIsLogin()
    }


    /**
     * Inflates one service row. isEnable true shows the status overlay and the not-enable text
     * (only when the layout has that text); false hides both.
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
     * Rebuilds the service and agreement area for the current order. The seat and meal-to-points
     * rows are removed by tag and re-added, each with its overlays shown while points for cash is
     * chosen. The agreement line appears only when hasAdditionChargeOrder is non-empty. Its text
     * comes from a config model picked by order kind, and a missing model leaves the line without
     * text or link handler.
     */
    internal fun initAdditionChargeUI() {
        additionalChargeNoteLayout.visibility = View.GONE
        val hasPreSeat: Boolean =
            orderInfo.bookTicketInfo?.preSeat ?: false
        checkToRemoveIfHasViewByTag("预选座位")
        val isExchanged = isChosenPointExCash()
        if (hasPreSeat) {
            orderAdditionLayout.visibility = View.VISIBLE

            val preSeat =
                initOrderAdditionView(
                    "预选座位", "心仪座位 提前选定", R.drawable.service_seat, isExchanged
                )
            preSeat.tag = "预选座位"
            // The seat row goes above any status rows already present, while the meal row below is
            // appended at the end.
            orderAdditionLayout.addView(preSeat, 0)
            preSeat.visibility = View.VISIBLE
            preSeat.setOnClickListener {
                TrackerUtils.trackPaymentType(
                    "baggage",
                    orderInfo.orderNo
                )
                H5Router.createFragmentNav(this, "/book/checkIn/seg/" + orderInfo.orderNo)
                    .setRequestCode(200)
            }
        }
        checkToRemoveIfHasViewByTag("餐食兑换积分")
        // Shown for any status other than "booked", compared without regard to case. No response
        // yet means no row.
        mFoodPointBookStatusResponse?.let {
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
                    H5Router.createFragmentNav(this, "/mealpoints/mealToPoint/${orderInfo.orderNo}")
                        .putHeader("orderChannel", orderChannel.name)
                        .setRequestCode(200)
                }
            }
        }

        // Any booked extra brings up the agreement line, and getPayModes then requires its check
        // box.
        if (!TextUtils.isEmpty(hasAdditionChargeOrder())) {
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
                // Links open in a CMS popup at the bottom. Any exception while building the popup
                // is caught, and the tap then shows nothing.
                additionalChargeNote.setHrefOnClickListener { view, href ->
                    if (view != null && view is TextView && view.text != null && href != null) {
                        try {
                            val startIndex =
                                additionalChargeNote.getLinkText(view, href)
                            // For EYE orders the link gets hideTitle=1 and typeConfig. typeConfig
                            // is the JSON of protocolParams, URL-encoded as UTF-8, so a map of one
                            // type to one airline code travels as that small JSON object in
                            // encoded form.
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
     * Sends a pay-to-pay request of type "AD" with the platform name and no phone or wallet. The
     * answer arrives through payToPayResultFlow.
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
            ) && !PayCallBackActivity.canOpenUrl(requireActivity(), "dcep://uniwallet")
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
     * Shows the pay loading and asks for the order's available accounts, which come back through
     * queryAvailableResultFlow.
     */
    private fun goToWalletPay() {
        showPayLoading()
        payOrderViewModel.requestAvailableAccounts(orderInfo.orderNo)
    }


    /**
     * Alipay starts on a worker thread once the system time is known; AliPayTimeRunnable gets the
     * fragment and that time.
     */
    private fun gotoAliPay() {
        getSystemTime(object : OnGetSystemTimeListener {
            override fun onGetSystemTime(time: Long) {
                runOnWorkThread(AliPayTimeRunnable(this@PayOrderFragment, time))
            }
        })
    }


    /**
     * Shows the WeChat tip only until it has been recorded. Before showing it with points for cash
     * on, both inputs are checked, so the tip is not shown for a payment that would stop anyway.
     * The tip's confirm then runs doPointExCashIfNeed, which checks the inputs again.
     */
    private fun gotoWePayIfNeedTip(item: PayTypeItem) {
        if (appPreferencesDataStore.hasShownWechatPayTip()) {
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


    /**
     * Refuses to pay when fewer than 5000 ms remain, and that includes the -1 returned for an
     * unknown remaining time. The WeChat request carries the order number, pay order type, source
     * and channel, and is marked dedicated when the order has insurance.
     */
    private fun gotoWeixinPay() {
        getSystemTime(object : OnGetSystemTimeListener {
            override fun onGetSystemTime(time: Long) {
                if (getRemainTime(time) < 1000 * 5) {
                    // 剩余时间小于5秒时禁止再跳转支付
                    showToast(getString(R.string.ticket_book__pay_order__remain_time))
                    return
                }
                val weChatPresenter = PayOrderWeChatPresenter()
                weChatPresenter.setView(WeChatPayCallback(this@PayOrderFragment))
                val payInfo =
                    WeChatRequest(orderNo, payOrderType, orderSource, orderChannel)
                payInfo.isDedicatePayment = hasInsurance()
                weChatPresenter.requestWeChat(payInfo)
            }
        })
    }


    /**
     * UnionPay first asks for a serial number, with op type "UNIONPAY" and an empty payment
     * number.
     */
    private fun gotoYinLianPay(item: PayTypeItem) {
        getSerialNumber("UNIONPAY", orderNo, payOrderType, "", item)
    }


    /**
     * Hides the loading only while the UI can still be changed.
     */
    internal fun hidePayLoading() {
        if (!canDoUiOperation()) {
            return
        }
        loadingManager.hide()
    }


    /**
     * Returns true when the throwable's code was handled by a dialog, so the caller skips its own
     * message. Any other code returns false.
     */
    internal fun handlePayFailedErrorCode(e: Throwable?): Boolean {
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
     * Clears the activity passenger area. For a non-empty list it adds one row per passenger, with
     * a 1 dp divider between rows and none after the last, so three passengers get two dividers.
     */
    private fun initActivityPassengerView(bookTicketInfo: BookTicketInfo) {
        val activityList = bookTicketInfo.order.activityPassengerList
        mActivityPassengersLayout.removeAllViews()
        if (activityList == null || activityList.isEmpty()) {
            return
        }
        val passengerListView: View = LayoutInflater.from(context).inflate(
            R.layout.ticket_book__pay_order_activity_passenger_list, null
        )
        val passengerLayout = passengerListView.findViewById<LinearLayout>(
            R.id.ly_sub_passengers
        )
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
     * With a passenger list, builds rows the same way initActivityPassengerView does. Without one,
     * it shows a summary: passNames with ASCII and full-width commas turned into the enumeration
     * comma, e.g. "A,B" becomes "A、B". Free orders show the single passengerName instead.
     */
    private fun initPassengerView(bookTicketInfo: BookTicketInfo) {
        val passengerList = bookTicketInfo.order.passengerList
        mPassengersLayout.removeAllViews()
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
     * CheckMessageContoller processes the result's check messages and reports a next step.
     * "continue" pays, marks the local order as exchanged, and reloads without the loading screen.
     * "cancelOrder" asks the hosting activity to cancel, if that activity is a PayOrderActivity.
     * "closePointExCash" turns the switch off. Other steps and errors do nothing here.
     */
    private fun handlePointExCashResult(result: PointExCashResult?, payTypeItem: PayTypeItem) {
        CheckMessageContoller(requireActivity())
            .run {
                responseNextActionListener = (object : BookCheckHelper.ResponseNextActionListener {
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
                // Keys without a protocol type are skipped. Sets for the same type merge across
                // keys and across calls, and a missing airline code is stored as "".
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
     * True only when the last e-CNY wallet result succeeded with more than one wallet. A single
     * wallet, or any result state other than success, gives false.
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


    /**
     * Missing booking info counts as no insurance.
     */
    internal fun hasInsurance(): Boolean {
        return orderInfo.bookTicketInfo?.order?.surance ?: false
    }


    /**
     * True when any trip has a transit or a stop.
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


    /**
     * PayTypeItem rows use the e-CNY binder when their type is "ERMB" and the plain binder
     * otherwise. A plain tap selects the row. An e-CNY tap records the choice but goes on only
     * when the wallet result succeeded and the row is not in error; its retry reloads the wallet
     * list. The extra row restores the full list, and wallet rows lead to onERMBWalletSelect.
     */
    private fun initPayTypeRecyclerView() {
        payTypeAdapter = MultiTypeAdapter().apply {
            // 注册普通支付item
            register(PayTypeItem::class.java).to(
                PayTypeItemBinder { payTypeItem ->
                    onPayModeSelect(payTypeItem)
                },
                ERMBItemBinder({ payTypeItem ->
                    mPayMode = payTypeItem.type
                    selectPayTypeItem = payTypeItem

                    val walletResult = payOrderViewModel.walletResultFlow.value
                    if (walletResult is Result.Success && !payTypeItem.isError) {
                        onERMBItemClicked(payTypeItem)
                    }
                }, {
                    payOrderViewModel.updateErmbWalletList()
                }, requireContext())
            ).withKotlinClassLinker { _, item ->
                if (item.type == "ERMB") ERMBItemBinder::class else PayTypeItemBinder::class
            }

            //注册额外item
            register(PayTypeExtra::class.java, PayTypeExtraBinder {
                isShowERMBBanks = false
                payTypeItems?.let {
                    items = it
                    notifyDataSetChanged()
                }
            })

            register(
                ERMBWallet::class.java, ERMBBankItemBinder({ wallet ->
                    wallet?.let { onERMBWalletSelect(it) }
                }, requireContext())
            )

        }

        // Must run after rootView is inflated, because the list is looked up there.
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.payTypeRecyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = payTypeAdapter
        }
        payTypeRecyclerView = recyclerView
    }



    /**
     * The confirmation result is ignored; any outcome reloads the order.
     */
    private fun insuranceConfirmStatus(confirmSuccess: Boolean) {
        loadOrderDetail()
    }


    private fun isAirEyeOrder() = apiSource == ApiSource.EYE


    /**
     * True when the switch is on or the order is already exchanged, so an exchanged order counts
     * as chosen even with the switch off.
     */
    private fun isChosenPointExCash(): Boolean {
        return mPointExCashController?.let {
            val isChecked = it.isPointExCashChecked
            val isExchanged = "exchanged" == it.pointExCashStatus
            isChecked || isExchanged
        } ?: false
    }


    //联运航班
    private fun isConnectingFlights(): Boolean {
        // True for any tripType other than "1", or for a "1" order that has a transit or stop.
        // False when there is no booking info.
        val tripType = orderInfo.bookTicketInfo?.order?.tripType
        if (orderInfo.bookTicketInfo != null) {
            return "1" != tripType || hasTransit()
        } else {
            return false
        }
    }


    private fun isMultiTrip(): Boolean {
        return OrderUtils.isMultiTrip(orderInfo.bookTicketInfo)
    }


    //是否是TC渠道订单
    private fun isTCOrder(): Boolean {
        val orderChannel = orderInfo.orderChannel
        return "TC" == orderChannel || OrderChannel.TC.name == orderChannel
    }


    /**
     * The parameter is the Alipay order string and shadows the field, so the success path names
     * the fragment's orderInfo explicitly. Both callbacks return unless the UI can still be
     * changed, then report on the UI thread. A failure sends no message and uses the Alipay result
     * status as the code.
     */
    internal fun jumpToAliPay(orderInfo: String?) {
        if (orderInfo != null) {
            AliPayUtil.pay2(activity, orderInfo, object : AliPayUtil.OnPayListener {
                override fun onPayFailed(e: Exception, result: AliPayUtil.PayResult) {
                    if (!canDoUiOperation()) return
                    runOnUiThread {
                        mOnPayListener?.onPayFailed2(null)
                        mOnTrackPayListener?.onPayFailed3(mPayMode, result.resultStatus)
                    }
                }

                override fun onPaySucceed(result: AliPayUtil.PayResult) {
                    if (!canDoUiOperation()) return
                    runOnUiThread {
                        mOnPayListener?.onPaySuccess2(this@PayOrderFragment.orderInfo)
                        mOnTrackPayListener?.onTrackPayFailed(mPayMode)
                    }
                }
            })
        }
    }



    /**
     * 跳转 招行App支付
     */
    internal fun jumpToCmbAppPay(cmbPayInfo: String?) {
        if (cmbPayInfo.isNullOrBlank()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }
        try {
            // The session is marked before launching, so the CMB result subscriber can later pass
            // its consumeSessionId(orderNo) check.
            markThirdPartyPayLaunched()
            CmbPayUtil.startPay(requireActivity(), cmbPayInfo)
        } catch (e: Exception) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
        }
    }


    /**
     * A pay URL is opened in the wallet after the session is marked. A result without a URL counts
     * as paid at once. No result shows the failure toast. Exceptions are caught without a message.
     */
    internal fun jumpToERMBPay(result: PayToPayResult?) {
        try {
            if (result != null && !TextUtils.isEmpty(result.payUrl)) {
                dismissERMBPopup()
                markThirdPartyPayLaunched()
                PayCallBackActivity.openUrl(requireActivity(), result.payUrl!!)
            } else if (result != null && TextUtils.isEmpty(result.payUrl)) {
                dismissERMBPopup()
                mOnPayListener?.onPaySuccess2(orderInfo)
                mOnTrackPayListener?.onTrackPayFailed(mPayMode)
            } else {
                showToast(getString(R.string.ticket_book__pay_order__pay_failed_text))
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 跳转 民生银联支付
     */
    internal fun jumpToMinShengUnionPay(payTNData: String?) {
        // The data may be JSON carrying a prepayId, or a "|"-separated string with a tn part. JSON
        // is tried first, and the tn parse runs only when that yields null. So JSON with an empty
        // prepayId fails instead of falling back. UnionPay is started in mode "00".
        if (payTNData.isNullOrEmpty()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }
        var tn: String? = jumpToMinShengUnionPayByJson(payTNData)
        if (tn == null) {
            tn = jumpToMinShengUnionPayByTn(payTNData)
        }
        if (tn.isNullOrEmpty()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }

        markThirdPartyPayLaunched()
        UPPayAssistEx.startPay(requireActivity(), null, null, tn, "00")
    }


    /**
     * 网关支付 json
     */
    private fun jumpToMinShengUnionPayByJson(payTNData: String?): String? {
        // Any parse error yields null, which sends the caller on to the tn parse.
        return try {
            GsonWrap.fromJson<UnionMobilePayInfo.PayInfo>(
                payTNData,
                UnionMobilePayInfo.PayInfo::class.java
            )?.prepayId
        } catch (ignore: Exception) {
            null
        }
    }


    /**
     * 网关支付 tn
     */
    private fun jumpToMinShengUnionPayByTn(payTNData: String?): String? {
        // Takes the first part containing "tn" and returns the text after its first "=".
        // "a=1|tn=123" gives "123", "tn=" gives "", and a part without "=" gives null.
        return payTNData?.split("|")
            ?.find { it.contains("tn") }?.split("=")?.takeIf { it.size >= 2 }?.get(1)
    }


    /**
     * 跳转 上海银联支付
     */
    internal fun jumpToShanghaiUnionPay(payTNData: String?) {
        // Starts the mobile payment MainActivity with the data and mode "00", expecting a result
        // under request code 100. The session is marked first.
        markThirdPartyPayLaunched()

        val intent = Intent(requireActivity(), MainActivity::class.java)
        intent.putExtra("orderInfo", payTNData)
        intent.putExtra("mode", "00")
        startActivityForResult(intent, 100)
    }


    /**
     * Passes payData to the string overload. A null result only shows the failure toast.
     */
    internal fun jumpToUnionPay(result: PayToPayResult?) {
        try {
            if (result != null) {
                jumpToUnionPay(result.payData)
            } else {
                showToast(getString(R.string.ticket_book__pay_order__pay_failed_text))
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 跳转钱包支付页面
     */
    internal fun jumpToWalletPayPage(payTypeList: List<String>) {
        // Each code is followed by a comma, so ["A","B"] becomes "A,B,". The order type is
        // "APP_UNI_XIANJIN" and payName is the selected type's name. Navigation errors are caught
        // silently.
        val payTypes = StringBuilder()
        payTypeList.forEach {
            payTypes.append(it)
            payTypes.append(",")
        }
        try {
            H5Router.createNav(requireActivity(), "/common/walletPay")
                .putParam("orderNo", orderInfo.orderNo)
                .putParam("payName", payName)
                .putParam("orderType", "APP_UNI_XIANJIN")
                .putParam("accountTypeCodes", payTypes.toString())
                .start()
        } catch (e: Exception) {

        }
    }


    /**
     * 跳转 微信支付
     */
    internal fun jumpToWechatPay(result: PayToPayResult?) {
        // payData is parsed into a WXPayUtil.PayRequest and sent along with orderNo. No session is
        // marked here; the WeChat subscribers instead compare the returned extData with orderNo. A
        // null result or a parse error does nothing.
        try {
            result?.payData?.let {
                val request =
                    GsonWrap.fromJson<WXPayUtil.PayRequest>(it, WXPayUtil.PayRequest::class.java)
                WXPayUtil.pay(requireActivity(), request, orderNo)
            }
        } catch (ignore: Exception) {
        }
    }


    private fun loadOrderDetail() {
        loadOrderDetail(true)
    }


    private fun logEventClick() {
        trackerManager?.logEventPayBookClick(orderInfo)
    }


    private fun logEventLoad(orderInfo: OrderInfo) {
        trackerManager.logEventPayLoad(orderInfo)
    }


    /**
     * Drops null tables before PassengerRightGroupCase removes duplicates.
     */
    private fun mapperRightTables(rightTables: List<RightTable?>?): List<Any> {
        return PassengerRightGroupCase().dedupeTables(rightTables?.filterNotNull())
    }


    /**
     * Called before the CMB, e-CNY URL, UnionPay, Shanghai UnionPay and serial-number launches,
     * whose result subscribers go on only when consumeSessionId(orderNo) returns true. The Alipay
     * and WeChat paths do not call it.
     */
    internal fun markThirdPartyPayLaunched() {
        PendingPaySession.gWnerateWithPnr(orderNo)
    }


    // 微信支付回调的订单号是否为当前订单
    private fun matchesWeChatCallbackOrder(callbackOrderNo: String?): Boolean {
        return !callbackOrderNo.isNullOrEmpty() && callbackOrderNo == orderNo
    }



    internal fun navigateToInsuranceConfirm() {
        H5Router.createFragmentNav(this, orderInfo.insVerifyUrl)
            .setTitleRes(R.string.ticket_book__pay_orders__insurance_title)
            .start()
        hasToInsurancePage = true
    }



    /**
     * Only EYE orders react. Luggage, meal and seat rows open the detail dialog: the type is what
     * the view model is asked for, and the name becomes the dialog title. Other types open the
     * cancel page with the order number and sub type code.
     */
    private fun onAncillaryItemClicked(componentTypeCode: String?, componentSubTypeCode: String?, ancillaryTitleName: String?) {
        if (!isAirEyeOrder()) {
            return
        }
        if ("LUGGAGE" == componentTypeCode ||
                "MEAL" == componentTypeCode ||
                "SEAT" == componentTypeCode) {
            showAncillaryDetailDialog(
                ancillaryTitleName,
                componentTypeCode
            )
        } else {
            DeepLinkUtil.openLinkWithArgs(
                requireActivity(),
                "uniPage",
                "/modules/booking/product/orders/cancel?" +
                        "orderNo=${orderInfo.orderNo}&" +
                        "componentSubTypeCode=${componentSubTypeCode}",
                "",
                "xcxID=__UNI__APP_ID"
            )
        }
    }



    /**
     * Expands the e-CNY wallet list when the wallet app can be opened or more than one wallet is
     * known. Otherwise it offers the download dialog.
     */
    private fun onERMBItemClicked(payTypeItem: PayTypeItem) {
        val canOpen =
            PayCallBackActivity.canOpenUrl(requireActivity(), "dcep://uniwallet")
        if (canOpen || hasContractedBank()) {
            payOrderViewModel.toggleExpanded()
            updatePayTypeItemSelectStatus(payTypeItem)
        } else {
            showECNYDownloadDialog()
        }
    }


    /**
     * The "OTHER" wallet pays at once. Other wallets open a new bank popup on each call. The popup
     * can resend the code, pay without a phone, pay with the entered phone once input completes,
     * or explain a code that did not arrive. The code is sent automatically when the wallet asks
     * for one and the popup allows resending.
     */
    private fun onERMBWalletSelect(wallet: ERMBWallet) {
        if ("OTHER".equals(wallet.walletId,true)) {
            goToERMBPay(wallet,null)
            return
        } else {
        val ticketPrice = orderInfo.totalAmount
        this.eRMBBankPopupWindow = ERMBBankPopupWindow(
            requireActivity(), PriceUtil.formatYuanPrice(ticketPrice), viewLifecycleOwner, wallet,
            onResend = { ermbWallet ->
                sendERMBPayCode(ermbWallet)
            },
            onPayNow = { ermbWallet ->
                goToERMBPay(ermbWallet, null)
                eRMBBankPopupWindow!!.dismiss()
            },
            onInputComplete = { ermbWallet, phone ->
                goToERMBPay(ermbWallet, phone)
            },
            onNotReceived = { onNotReceivedClicked() }
        )
        eRMBBankPopupWindow!!.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,0,0)
    }

        // Reached only for wallets other than OTHER, after the popup exists, since the OTHER
        // branch has already returned.
        if (wallet.isSendCode && eRMBBankPopupWindow!!.canResend()) {
            sendERMBPayCode(wallet)
        }
    }


    //查看行程点击事件
    private fun toggleItineraryClick(
        v: View?,
        slideDown: Transition,
        slideUp: Transition,
    ) {
        // Expanding fills the trip list with the full trip items. Collapsing uses simple items for
        // multi-trip and round-trip orders (full items otherwise) plus the passenger list. Each
        // switch animates with the given transition.
        if (llOrderItineraryAll.visibility == View.GONE) {
            val list = mutableListOf<Any>()
            list.addAll(orderInfo.viewTripItems)
            tripAdapter.items = list.toMutableList()
            tripAdapter.notifyDataSetChanged()
            //展开行程信息
            TransitionManager.beginDelayedTransition(
                llOrderItineraryAll.parent as ViewGroup, slideDown
            )

            llOrderItineraryAll.visibility = View.VISIBLE

            expendTxt.text = getString(com.zalnolia.melrefen.R.string.pay_order_collapse)

            expendTxt.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(
                    com.zalnolia.melrefen.R.drawable.ic_pay_order_collapse
                ), null
            )
        } else {
            val list = mutableListOf<Any>()
            if (OrderUtils.isMultiTrip(orderInfo.bookTicketInfo) || OrderUtils.isRoundTrip(orderInfo.bookTicketInfo)) {
                list.addAll(orderInfo.viewTripItems.map { SimpleTripViewItem(it) })
            } else {
                list.addAll(orderInfo.viewTripItems)
            }
            list.add(orderInfo.passengerList)
            tripAdapter.items = list
            tripAdapter.notifyDataSetChanged()
            //收起行程信息
            TransitionManager.beginDelayedTransition(
                llOrderItineraryAll.parent as ViewGroup, slideUp
            )

            llOrderItineraryAll.visibility = View.GONE

            expendTxt.text = getString(com.zalnolia.melrefen.R.string.pay_order_expend)
            expendTxt.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(
                    com.zalnolia.melrefen.R.drawable.ic_pay_order_expend
                ), null
            )
        }
    }


    //查看费用明细点击事件
    private fun priceDetailClick(v: View?) {
        onClickPriceDetail()
    }


    //立即支付点击事件
    private fun payNowClick(v: View?) {
        onClickPayNow()
    }


    /**
     * 支付失败处理
     */
    internal fun onPayFailed(errorCode: String?, errorMsg: String?, throwable: Throwable? = null) {
        // Stores the failure and decides how to tell it. An ApiThrowable "0125" goes straight to
        // dealPayFailed with the throwable's own code and message. Otherwise a false
        // paymentErrorState goes to dealPayFailed directly. Without the 199 failure tip yet, the
        // tip is requested and hasShownPayFailureDialog is cleared. With the tip loaded,
        // "ERROR_CODE_API_FAILURE" shows the tip dialog and other codes go to dealPayFailed.
        if (!canDoUiOperation()) {
            return
        }

        if (throwable is ApiThrowable && throwable.errorCode == "0125") {
            this.errorCode = throwable.errorCode
            this.errorMsg = throwable.errorMessage

            dealPayFailed(this.errorCode, this.errorMsg)
            return
        }

        this.errorCode = errorCode
        this.errorMsg = errorMsg

        //判断是否需要展示支付失败挽留弹窗
        if (payOrderViewModel.paymentErrorState.value == false) {
            dealPayFailed(errorCode, errorMsg)
        } else {
            val payErrorCmsInfo = payOrderViewModel.pay199FailurePopTipFlow.value
            if (payErrorCmsInfo == null) {
                hasShownPayFailureDialog = false
                payOrderViewModel.get199PayFailurePopTip()
            } else {
                if (errorCode == "ERROR_CODE_API_FAILURE") {
                    context?.let {
                        showIKnowDialogV2(
                            payErrorCmsInfo,
                            it,
                            getString(wendu.dsbridge.R.string.book_point_important_notification_title),
                            getString(com.zalnolia.melrefen.R.string.passenger_long_name_tip_config),
                            openOutside = true
                        )
                    }
                    // The tip dialog stands in for the listener's message, so only the "noToast"
                    // marker is sent.
                    mOnPayListener?.onPayFailed2("noToast")
                    mOnTrackPayListener?.onPayFailed3(mPayMode, "" + errorCode)
                } else {
                    dealPayFailed(errorCode, errorMsg)
                }
            }
        }
    }


    /**
     * Collapses the e-CNY list, marks the tapped row, and stores it as the choice. A null item
     * changes nothing.
     */
    private fun onPayModeSelect(selectPayTypeItem: PayTypeItem?) {
        if (selectPayTypeItem == null) return

        payOrderViewModel.collapseExpanded()
        updatePayTypeItemSelectStatus(selectPayTypeItem)

        this.selectPayTypeItem = selectPayTypeItem
        mPayMode = selectPayTypeItem.type
    }


    /**
     * 支付成功
     */
    internal fun onPaySuccess() {
        if (canDoUiOperation() && !hasPaySuccess) {
            hasPaySuccess = true
            mOnPayListener?.onPaySuccess2(orderInfo)
            // onTrackPayFailed is the tracking callback that every success path here reports to.
            mOnTrackPayListener?.onTrackPayFailed(mPayMode)
        }
    }


    /**
     * 格式化时间，只保留前两段（时:分）
     */
    private fun parseTime(time: String?): String? {
        // "08:30:00" gives "08:30". A string without ":" gives null, and so does an empty or null
        // one.
        if (!TextUtils.isEmpty(time)) {
            val parseTime = time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parseTime.size >= 2) {
                return parseTime[0] + ":" + parseTime[1]
            }
        }
        return null
    }


    /**
     * 查看费用明细弹窗
     */
    private fun pointCostPop() {
        // Toggles the points cost popup, so an open popup is closed. EYE orders show the order's
        // own exchanged points, others the controller's current option. The height is the screen
        // minus the status bar and the pay bar. The popup sits so its bottom meets the top of the
        // total amount: a total at y 1800 with a 1200 px popup places it at 600.
        if (mCostDetailPopupWindow != null && mCostDetailPopupWindow!!.isShowing) {
            mCostDetailPopupWindow?.dismiss()
            return
        }
        val airEyeOrder = isAirEyeOrder()
        mCostDetailPopupWindow = if (airEyeOrder) {
            CostDetailPopupWindow(
                context, orderInfo, orderInfo.bookTicketInfo?.pointExCash
            )
        } else {
            CostDetailPopupWindow(
                context, orderInfo, mPointExCashController.getAvailablePointExCash()
            )
        }
        val rootViewHeight = payView.height
        mCostDetailPopupWindow?.setHeight(
            DensityUtil.getScreenHeight(context).toInt() - Utils.getStatusBarHeight(activity) - rootViewHeight
        )
        val view = mTvTotalAmount
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val y = location[1]
        val yOffset = y - mCostDetailPopupWindow!!.height
        mCostDetailPopupWindow?.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, yOffset)
        mCostDetailPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_up_gray)
        })
        ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_gray)
    }


    /**
     * 发送航线舱位价格埋点
     */
    internal fun send300213Event() {
        // Skipped for multi-trip and free orders and when there is no booking info. Round trips
        // report only their go trip.
        if (!(isMultiTrip() || orderInfo.isFree() || orderInfo.bookTicketInfo == null)) {
            val cabinName = orderInfo.bookTicketInfo?.basicCabin
            val singleTrip = orderInfo.goViewTripItem
            if (singleTrip != null) {
                val fromCity = orderInfo.bookTicketInfo?.order?.orgCode
                val toCity = orderInfo.bookTicketInfo?.order?.dstCode
                val depDate = singleTrip.depDate

                TrackerUtils.trackFlightCabinPrice(
                    fromCity, toCity, // 起飞城市三字码 到达城市三字码
                    depDate, cabinName, orderInfo.totalAmount
                )
            }
        }
    }


    /**
     * 发送ERMB Code
     */
    private fun sendERMBPayCode(eRMBWallet: ERMBWallet) {
        payOrderViewModel.requestSendCode(PaySendCodeRequest(eRMBWallet.walletId))
    }


    /**
     * Does nothing when already in the requested state. Expanding rebuilds the price items first,
     * so they reflect the current order.
     */
    private fun setCashPriceDetailExpanded(expanded: Boolean) {
        if (isCashPriceDetailExpanded == expanded) return
        isCashPriceDetailExpanded = expanded
        if (expanded) {
            updateBookCostPriceView()
            ivExpandView.animate().rotation(-180f).start()
        } else {
            ivExpandView.animate().rotation(0f).start()
        }
        bookCostPriceView.expand = expanded
    }


    /**
     * Shows or removes one status row in orderAdditionLayout. position is passed as the layout to
     * inflate, inflaterIndex as the row id, and page as the one-based insert position. When the
     * row is not visible it is removed by that id. Loading and the plain ready state both show the
     * loading look; a retry shows the error look; a not-enable state shows the empty look with its
     * tip or the default text.
     */
    internal fun setOrderServiceItemSate(
        state: OrderServiceItemState,
        position: Int,
        inflaterIndex: Int,
        page: Int,
        trackType: String?,
        h5Url: String?
    ) {
        if (state.isVisible) {
            val statusView = addBaggageStatusView(position, inflaterIndex, page)
            if (state.isLoading) {
                statusView.showLoading()
            } else {
                if (state.retry != null) {
                    statusView.showError()
                } else {
                    if (state.isNotEnable) {
                        statusView.showEmpty()
                        if (state.tip != null) {
                            statusView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                                .text = state.tip
                        } else {
                            statusView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                                .text =
                                getString(wendu.dsbridge.R.string.pay_order_text_not_enable)
                        }
                        // Brings the overlay and its text above the row's other content.
                        statusView.findViewById<View>(com.zalnolia.melrefen.R.id.statueView)
                            .bringToFront()
                        statusView.findViewById<View>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                            ?.bringToFront()
                    } else {
                        statusView.showLoading()
                    }
                }
            }
            // The tap follows the same order of states. Loading or ready tracks the tap and opens
            // h5Url with the order number under request code 200. A retry re-runs the request.
            // Not-enable shows the tip, or the default text, as a toast.
            statusView.setOnClickListener {
                if (state.isLoading) {
                    TrackerUtils.trackPaymentType(
                        trackType,
                        orderInfo.orderNo
                    )
                    H5Router.createFragmentNav(
                        this@PayOrderFragment, h5Url.orEmpty()
                    ).putParam("orderNo", orderInfo.orderNo ?: "").apply { setRequestCode(200) }.start()
                } else {
                    if (state.retry != null) {
                        state.retry.invoke()
                    } else {
                        if (state.isNotEnable) {
                            if (state.tip != null) {
                                ToastUtil.showToast(requireActivity(), state.tip)
                            } else {
                                ToastUtil.showToast(
                                    requireActivity(),
                                    resources.getString(
                                        wendu.dsbridge.R.string.pay_order_text_not_enable
                                    )
                                )
                            }
                        } else {
                            TrackerUtils.trackPaymentType(
                                trackType,
                                orderInfo.orderNo
                            )
                            H5Router.createFragmentNav(
                                this@PayOrderFragment, h5Url.orEmpty()
                            ).putParam("orderNo", orderInfo.orderNo ?: "").apply { setRequestCode(200) }.start()
                        }
                    }
                }
            }
        } else {
            checkIfRemoveView(inflaterIndex)
        }
    }


    /**
     * Stores the title for showAncillaryDetailDialog(originData), which reads it with !!. So this
     * overload must run before the list arrives.
     */
    private fun showAncillaryDetailDialog(title: String?, content: String?) {
        ancillaryTitleName = title
        payOrderViewModel.showAdditionList(content)
    }


    private fun showECNYDownloadDialog() {
        val dialog = AppDialog(activity)
        dialog.setLeftText(getString(wendu.dsbridge.R.string.cancel))
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.pay_order__code_go_download))
        dialog.setLeftVisible(true)
        dialog.setRightVisible(true)
        dialog.setCloseVisible(false)
        dialog.setHtmlContent(getString(com.zalnolia.melrefen.R.string.pay_order__code_ecny_not_installed))
        dialog.setClickListener(ECNYDownloadDialogListener(dialog, this))
        dialog.show()
    }


    /**
     * Same content as the NEW-status check in onClickPayNow; confirm opens the insurance page.
     */
    private fun showInsuranceConfirmDialog() {
        val dialog = AppDialog(context)
        dialog.setHtmlContent(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_pending))
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_confirm))
        dialog.setLeftText(getString(com.zalnolia.melrefen.R.string.ticket_book__pay_orders_insurance_close))
        dialog.setClickListener(object : AppDialog.OnClickListener {
            override fun onConfirmBtnClick(): Boolean {
                navigateToInsuranceConfirm()
                return false
            }

            override fun onCancelBtnClick(): Boolean {
                return false
            }
        })
        dialog.setCloseVisible(true)
        dialog.show()
    }


    /**
     * 展示支付失败的提示弹窗
     */
    private fun showPayFailedIKnowDialog(errMsg: String?) {
        // Shown only while a context exists.
        val context = context ?: return
        val iKnowDialog = IKnowConfirmDialogV2(context)
        iKnowDialog.setTitle(getString(wendu.dsbridge.R.string.book_point_tip_title), true)
        iKnowDialog.setContentText(errMsg)
        iKnowDialog.setConfirmText(getString(com.zalnolia.melrefen.R.string.all_function__i_know_no_my))
        iKnowDialog.show()
    }


    /**
     * 展示支付等待的loading弹窗
     */
    internal fun showPayLoading() {
        if (canDoUiOperation()) {
            loadingManager.showLoadingDialog(
                false, getString(com.zalnolia.melrefen.R.string.ticket_book__pay_order__pay_waiting_text)
            )
        }
    }


    private fun showLimitedOfferLoading() {
        loadingManager.showLoading()
    }


    private fun hideLimitedOfferLoading() {
        loadingManager.hideLoading()
    }


    private fun showLimitedOfferToast(msg: String?) {
        showToast(msg)
    }


    private fun onNotReceivedClicked() {
        val dialog = AppDialog(context)
        dialog.setRightText(getString(com.zalnolia.melrefen.R.string.pay_order__code_not_received_confirm))
        dialog.setLeftText(getString(com.zalnolia.melrefen.R.string.pay_order__code_not_received_cancel))
        dialog.setHtmlContent(getString(com.zalnolia.melrefen.R.string.pay_order__code_not_received_hint))
        dialog.setLeftVisible(true)
        dialog.setRightVisible(true)
        dialog.setClickListener(EcnyNotReceivedListener(dialog, this))
        dialog.show()
        // No preference is saved when this dialog is opened.
    }


    // 展开/收起支付方式
    private fun toggleInsuranceClick(v: View?) {
        // Toggles the view model's insuranceToggleState and reads the new value. True shows the
        // expand text and icon. False sets the collapse text and icon but hides the text view.
        payOrderViewModel.toggleInsurance()

        if (payOrderViewModel.insuranceToggleState.value) {
            payTypeExpendTv.text = getString(com.zalnolia.melrefen.R.string.pay_order_expend_pay_type)
            payTypeExpendTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.zalnolia.melrefen.R.drawable.ic_pay_order_expend),
                null
            )
        } else {

            payTypeExpendTv.visibility = View.GONE
            payTypeExpendTv.text =
                getString(com.zalnolia.melrefen.R.string.pay_order_collapse_pay_type)

            payTypeExpendTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.zalnolia.melrefen.R.drawable.ic_pay_order_collapse),
                null
            )
        }
    }

    /**
     * Shows the rights popup at the bottom of the screen, anchored on the given view.
     */
    private fun showRightPopup(v: View, list: List<Any>, subName: String?) {
        val rightPopup = RightPopupV2(requireActivity())
        rightPopup.bindItems(list)
        rightPopup.setSubName(subName)
        rightPopup.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    private fun showWePayTipDialog(item: PayTypeItem) {
        AppDialog(context).apply {
            setRightText(getString(R.string.ticket_book__pay_order__confirm))
            setHtmlContent(getString(R.string.ticket_book__pay_order__wepay_tip_info_first))
            setLeftVisible(true)
            setClickListener(object : AppDialog.OnClickListener {
                override fun onCancelBtnClick(): Boolean {
                    dismiss()
                    return true
                }

                override fun onConfirmBtnClick(): Boolean {
                    dismiss()
                    updatePayTypeItemSelectStatus(item)
                    doPointExCashIfNeed(item)
                    return true
                }
            })
            show()
        }
        // The tip is recorded as shown as soon as the dialog opens, whichever button is later
        // pressed. Only the right button applies the selection and goes on to pay.
        appPreferencesDataStore.saveShownWechatPayTip(true)
    }


    /**
     * Restarts the countdown from the server's values. The old timer is stopped and cleared first,
     * so the null check always passes. A status other than "1" disables paying. Otherwise
     * remainTime in seconds becomes milliseconds, e.g. 900 gives 900000 ticking once a second. A
     * result of zero or less disables paying and shows "00:00".
     */
    private fun startOrderRemainTimeCountDown(countDown: CountDown) {
        stopOrderRemainTimeCountDown()
        if (mOrderRemainTimeCountDownTimer == null) {
            // if currently order can not pay
            if ("1" != (countDown.status)) {
                disablePayBtn()
                mPayTimeCount.text = "00:00"
                return
            }
            // calculate order remain time
            var remainMills = -1L
            try {
                remainMills = 1000L * (countDown.remainTime)
            } catch (ex: NumberFormatException) {
            }
            if (remainMills > 0) {
                enablePayBtn()
                mOrderRemainTimeCountDownTimer =
                    OrderRemainTimeCountDownTimer(
                        remainMills,
                        DateUtils.SECOND_IN_MILLIS
                    )
                mOrderRemainTimeCountDownTimer?.start()
            } else {
                disablePayBtn()
                mPayTimeCount.text = "00:00"
            }
        }
    }


    private fun stopOrderRemainTimeCountDown() {
        if (mOrderRemainTimeCountDownTimer != null) {
            mOrderRemainTimeCountDownTimer?.cancel()
            mOrderRemainTimeCountDownTimer = null
        }
    }


    /**
     * Appends the pending warning on a new line only when it is not blank.
     */
    private fun timeTopTipContent(data: BookTicketInfo?) {
        val orderNote2 =
            getString(R.string.ticket_book__pay_order__tv_order_note2_text)
        val pendWarning = data?.cancelItem?.pendWarning
        val note2 = if (pendWarning.isNullOrBlank()) {
            orderNote2
        } else {
            orderNote2 + "\n" + pendWarning
        }
        timeTip.text = note2
    }


    /**
     * Builds the cash price rows from the order's process info, accident prices, coupon value,
     * modify info, exchanged points, additional charges and full reduction. The coupon text is
     * converted through getValidCouponPrice.
     */
    private fun updateBookCostPriceView() {
        val ticketProcessInfo = orderInfo.ticketProcessInfo
        val unGuaranteeReasonRemark = orderInfo.accidentPriceInfos
        val bookTicketInfo = orderInfo.bookTicketInfo
        val pointsCashAmount = bookTicketInfo?.pointExCash
        val reModifyInfo = orderInfo.activityPassengerInfo
        val couponPrice = getValidCouponPrice(orderInfo.totalCouponPrice)
        val couponName = orderInfo.couponDiscount
        val additionalCharges = orderInfo.bookTicketInfo?.additionalChargesV2
        with(PriceDetailData) {
            val priceDetailData =
                this.buildPriceCost(
                    requireContext(),
                    ticketProcessInfo,
                    unGuaranteeReasonRemark,
                    couponPrice,
                    null,
                    reModifyInfo,
                    pointsCashAmount,
                    null,
                    additionalCharges,
                    orderInfo.bookTicketInfo?.fullReductionDetail,
                    couponNoAllowTip = couponName, apiSource = orderInfo.apiSource
                )
            bookCostPriceView.setItems(priceDetailData.items)
        }
    }


    /**
     * The mail line hides when the email is empty; the phone is shown exactly as given.
     */
    private fun updateContact(name: String?, mobile: String?, email: String?) {
        contactTitleView.text = String.format(getString(wendu.dsbridge.R.string.contact_title), name)
        phoneView.text = mobile
        mailView.text = email
        if (!TextUtils.isEmpty(email)) {
            mailGroup.visibility = View.VISIBLE
        } else {
            mailGroup.visibility = View.GONE
        }
    }


    /**
     * Marks the local order as exchanged with the controller's current option and rebinds the
     * controller, so the page shows the exchange before the reload returns.
     */
    private fun updateLocalOrderPointExCashStatusSuccess() {
        orderInfo?.run {
            this.bookTicketInfo?.let {
                it.pointExCashStatus = "exchanged"
                it.pointExCash = mPointExCashController.availablePointExCash
                mPointExCashController.bindOrder(this)
            }
        }
    }


    private fun updateMoreServiceView(isAllowClick: Boolean) {
        val allChildCount = orderAdditionLayout.childCount
        for (childIndex in 0 until allChildCount) {
            val child = orderAdditionLayout.getChildAt(childIndex)
            val imageView = child.findViewById<ImageView>(R.id.iv_order_addition_img)
            val statueView = child.findViewById<View>(R.id.statueView)
            val textNotEnableView = child.findViewById<View>(R.id.tv_order_not_enable_text)
            val labelView = child.findViewById<TextView>(R.id.iv_order_addition_text_1)
            // Rows are found by their visible label text, so renaming either label string
            // disconnects this toggle. Both labels get identical treatment. The not-enable view
            // may be missing from a row, which is why it is called null-safely; the paid baggage
            // and meal status rows in the same layout have no label at all.
            if ("预选座位".equals(labelView?.text?.toString(), ignoreCase = true)) {
                statueView.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
                textNotEnableView?.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
            } else if ("餐食兑换积分".equals(labelView?.text?.toString(), ignoreCase = true)) {
                statueView.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
                textNotEnableView?.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
            }
        }
    }


    /**
     * Builds a summary item for each trip, then adds the passenger list as the last item.
     */
    private fun updateMultiTripView(data: OrderInfo) {
        var dataList = ArrayList<Any>()
        dataList.addAll(data.viewTripItems.map { item ->
            SimpleTripViewItem(
                item
            )
        })
        dataList.add(data.passengerList)
        tripAdapter.items = dataList
    }


    /**
     * Marks by type, so every row sharing the tapped type gets "1" and all other pay type rows get
     * "0". Extra rows and wallet rows are left untouched.
     */
    private fun updatePayTypeItemSelectStatus(item: PayTypeItem) {
        payTypeAdapter.items.forEach {
            if (it is PayTypeItem) {
                if (it.type == item.type) {
                    it.isPromt = "1"
                } else {
                    it.isPromt = "0"
                }
            }
        }
        payTypeAdapter.notifyDataSetChanged()
    }


    /**
     * Free orders show points plus yuan, without the currency symbol and in 18sp: the points, the
     * points text, "+", then the formatted price, e.g. "5000", that text, "+" and the price. Other
     * orders show the formatted total beside the symbol.
     */
    private fun updatePriceView(data: OrderInfo) {
        val isFreeOrder = data.isFree()
        if (isFreeOrder) {
            val orderNote1 =
                getString(R.string.ticket_book__pay_order__tv_order_note1_text)
            mTvOrderNote1.text = orderNote1
            mTvTotalAmount.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimensionPixelSize(
                    wendu.dsbridge.R.dimen.common__font_size_18sp
                ).toFloat()
            )
            val orderTotalPoint = data.totalConsumePoint
            val orderTotalPrice = data.totalAmount
            rmbSymbolTv.visibility = View.GONE
            mTvTotalAmount.text = orderTotalPoint +
                getString(wendu.dsbridge.R.string.ticket_book__query_result__jifen_text) +
                "+" +
                PriceUtil.formatYuanPrice(orderTotalPrice)
        } else {
            rmbSymbolTv.visibility = View.VISIBLE
            val orderTotalAmount = data.totalAmount
            mTvTotalAmount.text = PriceUtil.formatPriceWithSymbol(
                orderTotalAmount,
                ""
            )
        }
    }


    /**
     * Syncs a new pay type list with the choice. With no choice yet, the first row flagged "1" is
     * adopted, and later rows are then re-flagged against it: rows A "0", B "1" and C "1" of
     * different types select B and reset C to "0". With a choice already made, rows of its type
     * get "1" and the rest "0".
     */
    fun updateSelectedPayMode(dataList: List<Any>?) {
        dataList?.forEach { item ->
            if (item is PayTypeItem) {
                if (selectPayTypeItem == null) {
                    if ("1" == item.isPromt) {
                        mPayMode = item.type
                        selectPayTypeItem = item
                    }
                } else {
                    if (item.type == selectPayTypeItem?.type) {
                        item.isPromt = "1"
                    } else {
                        item.isPromt = "0"
                    }
                }
            }
        }
    }


    private fun updateSimpleItineraryInfo(data: OrderInfo) {
        var passengerList = data.viewTripItems
        var simpleItineraryInfo: StringBuilder = StringBuilder(getString(R.string.pay_order__passenger))
        var passenger =
            data.passengerList.firstOrNull() as JifenBookTicketInfo.PassengerDTO?

    }


    /**
     * Fills one trip card. The family name is hidden in free orders, where the line still shows.
     * The plane icon is rotated for the return trip. The rights button appears when there are
     * right tables, and the detail button is wired.
     */
    private fun updateTripView(view: View, item: ViewTripItem) {
        view.visibility = View.VISIBLE
        val familyNameView = view.findViewById<TextView>(R.id.familyNameView)

        val lineView = view.findViewById<View>(R.id.line)

        val planeFlagView = view.findViewById<ImageView>(R.id.planeFlagView)
        val dateView = view.findViewById<TextView>(R.id.dateView)
        val flightNoDivider = view.findViewById<TextView>(R.id.flightNoDivider)
        val flightNoView = view.findViewById<TextView>(R.id.flightNoView)
        val cabinView = view.findViewById<TextView>(R.id.cabinView)
        val startNodeView = view.findViewById<TextView>(R.id.startNodeView)
        val endNodeView = view.findViewById<TextView>(R.id.endNodeView)

        val acrossDayView = view.findViewById<TextView>(R.id.tv_extra_day)
        val startTimeView = view.findViewById<TextView>(R.id.startTimeView)
        val endTimeView = view.findViewById<TextView>(R.id.endTimeView)
        val middleNodeGroup = view.findViewById<View>(R.id.middleNodeGroup)
        val middleView = view.findViewById<View>(R.id.middle)
        val middleNode = view.findViewById<TextView>(R.id.middleNodeView)
        val rightInfoBtn = view.findViewById<TextView>(R.id.rightInfoBtn)
        val detailBtn = view.findViewById<TextView>(R.id.detailBtn)
        if (orderInfo.isFree()) {
            familyNameView.visibility = View.GONE
            lineView.visibility = View.VISIBLE
        } else {
            val familyName = item.familyName
            if (!TextUtils.isEmpty(familyName)) {
                familyNameView.text = familyName
                familyNameView.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
            } else {
                familyNameView.visibility = View.INVISIBLE
                lineView.visibility = View.INVISIBLE
            }
        }
        if (FlightExchangeUtils.isOneWay(item.tripType)) {
            planeFlagView.setImageResource(wendu.dsbridge.R.drawable.ic_plane)
        } else if (FlightExchangeUtils.isRoundTripGo(item.tripType)) {
            planeFlagView.setImageResource(wendu.dsbridge.R.drawable.ic_plane)
        } else if (FlightExchangeUtils.isRoundTripBack(item.tripType)) {
            planeFlagView.setImageResource(wendu.dsbridge.R.drawable.ic_plane)
            planeFlagView.rotation = 180F
        } else {
            planeFlagView.setImageResource(wendu.dsbridge.R.drawable.ic_plane)
        }
        if (!CollectionUtil.isEmpty(item.rightTable)) {
            rightInfoBtn.visibility = View.VISIBLE
            rightInfoBtn.setOnClickListener {
                showRightPopup(
                    rootView,
                    mapperRightTables(item.rightTable),
                    item.rightsTip
                )
            }
        } else {
            rightInfoBtn.visibility = View.GONE
        }
        // The detail button opens the trip's flight detail popup.
        detailBtn.setOnClickListener { updateTripViewOnClick(this, item, it) }
        dateView.text = item.depDate
        val startNode = StringBuilder(item.depPlace)
        // The terminal is added only to place names shorter than four characters: "ABC" with "T2"
        // shows "ABC T2".
        if (!TextUtils.isEmpty(item.depTerminal) && startNode.length < 4) {
            startNode.append(" ")
            startNode.append(item.depTerminal)
        }
        startNodeView.text = startNode.toString()
        val endNode = StringBuilder(item.arrPlace)
        if (!TextUtils.isEmpty(item.arrTerminal) && endNode.length < 4) {
            endNode.append(" ")
            endNode.append(item.arrTerminal)
        }
        endNodeView.text = endNode.toString()
        // A non-zero day offset is shown with its sign: "1" gives "+1" and "-2" gives "-2", each
        // followed by the day character. "0" hides the view.
        if (item.showAcrossDay && !TextUtils.isEmpty(item.acrossDay)) {
            if (Integer.parseInt(item.acrossDay) != 0) {
                acrossDayView.text =
                    (if (Integer.parseInt(item.acrossDay) > 0) "+" else "-") + Math.abs(
                        Integer.parseInt(item.acrossDay)
                    ) + "天"
                acrossDayView.visibility = View.VISIBLE
            } else {
                acrossDayView.visibility = View.GONE
            }
        } else {
            acrossDayView.visibility = View.GONE
        }
        // Direct flights show the first flight number and the cabin. With transits the divider
        // hides, and those two fields are not set.
        if (item.transitCount <= 0) {
            flightNoDivider.visibility = View.VISIBLE
            flightNoView.text = item.fltNosList[0]
            cabinView.text = item.cabin
        } else {
            flightNoDivider.visibility = View.GONE
        }

        // The transit count appears in the label. A stop without transits shows the stop label
        // with no number.
        if (item.transitCount + item.stopCount > 0) {
            middleNodeGroup.visibility = View.VISIBLE
            middleView.visibility = View.GONE
            if (item.transitCount > 0 && item.stopCount > 0) {
                middleNode.text = String.format("[%d次中转|经停]", item.transitCount)
            } else if (item.transitCount > 0) {
                middleNode.text = String.format("[%d次中转]", item.transitCount)
            } else {
                middleNode.text = "[经停]"
            }
        } else {
            middleNodeGroup.visibility = View.GONE
            middleView.visibility = View.VISIBLE
        }
        val startTime = parseTime(item.depTime)
        val endTime = parseTime(item.arrTime)
        startTimeView.text = startTime
        endTimeView.text = endTime
    }


    /**
     * An empty list leaves the adapter's items as they were.
     */
    private fun updateTripViews(viewTripItems: List<ViewTripItem>) {
        if (!CollectionUtil.isEmpty(viewTripItems)) {
            val items = arrayListOf<Any>()
            items.addAll(viewTripItems)
            items.add(orderInfo.passengerList)
            tripAdapter.items = items
        }
    }


    /**
     * Renders a loaded order in this order: countdown, trips, passengers, price, points
     * controller, service rows, food point request, warm tips, contact, load event, then the
     * international, connecting, insurance and time tips.
     */
    fun updateView(orderInfo: OrderInfo) {
        mMultipleStatusView.showContent()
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
            // A blank notice becomes null, which hides the line; the text is set first either way.
            // Orders without insurance leave the line as it was.
            var payTip = PayTypeInfo.getInsuranceDivisionAccountPayNotice()?.takeIf { it.isNotBlank() }
            payTypeTipsTv.text = "*$payTip"
            payTypeTipsTv.isVisible = !payTip.isNullOrEmpty()
        }
        timeTopTipContent(orderInfo.bookTicketInfo)
    }


    /**
     * A header line is placed before the tips. Each call builds a new adapter and layout manager.
     */
    private fun updateWarnTipsView() {
        val warnTips = orderInfo.bookTicketInfo?.warnTips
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
        // Works like ct300214Event, but also sends the order number. It stops for free orders and
        // for round trips missing their back trip. isRoundTrip decides the round-trip flag.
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

                TrackerUtils.trackFlightEvent(
                    payMode, orgCode, dstCode, fltNo.toString(), amount, goDepDate, goCabin, "1",
                    fltNo1.toString(), backDepDate, backCabin, orderInfo.orderNo
                )
            } else {
                TrackerUtils.trackFlightEvent(
                    payMode, orgCode, dstCode, fltNo.toString(), amount,
                    goDepDate, goCabin, "0", "", "", "", orderInfo.orderNo
                )
            }
        }
    }


    /**
     * Besides disabling the pay button, it clears the click listener of every row in
     * orderAdditionLayout and shows the overlays of the seat and meal-to-points rows. Once paying
     * ends, those entries stop responding too.
     */
    fun disablePayBtn() {
        val childCount = orderAdditionLayout.childCount
        for (i in 0 until childCount) {
            val child = orderAdditionLayout.getChildAt(i)
            val statueView = child.findViewById<View>(R.id.statueView)
            val textView = child.findViewById<View>(R.id.tv_order_not_enable_text)
            val addItemText1 = child.findViewById<TextView>(R.id.iv_order_addition_text_1)
            if ("预选座位".equals(addItemText1?.text?.toString(), ignoreCase = true)) {
                statueView.visibility = View.VISIBLE
                textView?.visibility = View.VISIBLE
            } else if ("餐食兑换积分".equals(addItemText1?.text?.toString(), ignoreCase = true)) {
                statueView.visibility = View.VISIBLE
                textView?.visibility = View.VISIBLE
            }
            child.setOnClickListener(null)
        }
        mBtnPayNow.background = resources.getDrawable(R.drawable.ticket_book__search_btn__disable_shape)
        mBtnPayNow.isClickable = false
    }


    val payName: String
        get() = selectPayTypeItem?.name ?: ""


    val payOrderType: String
        get() = OrderUtils.getPayOrderType(orderInfo)


    /**
     * 银联商务 发送交易请求 获取交易流水号 等
     */
    fun getSerialNumber(optype: String?, ordOrderNo: String?, orderType: String?, paymentNo: String?, payTypeItem: PayTypeItem) {
        // One presenter is kept, but its view is replaced on every call. On success the info goes
        // as JSON to YinLianYiWangTongPayActivity with PAYTYPE 3, under request code 10099. A
        // failure not handled by handlePayFailedErrorCode shows its message. The promotion code is
        // sent only when the item has one.
        if (mUnionMobilePayPresenter == null) {
            mUnionMobilePayPresenter = UnionMobilePayPresenter()
        }
        mUnionMobilePayPresenter?.setView(object : UnionMobilePayView {
            override fun onUnionMobileStarted() {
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
                markThirdPartyPayLaunched() // 标记已启动第三方支付
                startActivityForResult(intent, 10099)
            }

            override fun onUnionMobileFailed(e: Throwable) {
                if (!canDoUiOperation()) return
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
        if (!TextUtils.isEmpty(payTypeItem.promotionCode)) {
            unionMobilePayRequest.promotionCode = payTypeItem.promotionCode
        }
        mUnionMobilePayPresenter?.requestUnionMobilePay(unionMobilePayRequest)
    }


    // 获取优惠券面值
    fun getValidCouponPrice(priceText: String?): Int {
        // Accepts whole numbers only: "20" gives 20, while null, blank, "/" and "12.5" all give 0.
        return try {
            priceText?.takeIf { it.isNotBlank() && it != "/" }?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }
    }

    /**
     * Lists the booked extras as a sorted, comma-joined string, empty when there are none. Seat
     * and baggage come from any passenger segment marked "booked". Food and luggage come from the
     * booking flags. Other types come from additional charge items that are booked or unconfirmed,
     * and "mealToPoint" comes from the food point status. A booked seat and food give "food,seat".
     */
    fun hasAdditionChargeOrder(): String {
        var mChargeArray = arrayListOf<String>()
        orderInfo.bookTicketInfo?.order?.passengerList?.forEach {
            it.seg?.forEach { segDTO ->
                if (segDTO?.seatInfo?.bookingStatus == "booked") {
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

        var addChargeStr = ""
        mChargeArray = ArrayList(mChargeArray.sorted())
        mChargeArray.forEachIndexed { index, type ->
            addChargeStr += if (index != mChargeArray.size - 1) "$type," else type
        }
        return addChargeStr
    }


    /**
     * True only once the label reads "00:00", which is set when the countdown ends or when the
     * order cannot be paid.
     */
    fun isRemainTimeCountDownFinish(): Boolean {
        return mPayTimeCount != null && mPayTimeCount?.text != null && "00:00" == mPayTimeCount?.text
    }


    fun notifyPayResult(isSuccess: Boolean) {
        payOrderViewModel.setPayResult(isSuccess)
    }


    // ********** 生命周期相关 **********
    override fun onAttach(context: Context) {
        // The RxBus subscribers stay registered from attach until detach. The points controller
        // reports its changes to this fragment.
        super.onAttach(context)
        RxBus.get().register(this)
        mPointExCashController.setOnChangePointExCashListener(this)
    }


    override fun onDetach() {
        super.onDetach()
        // The countdown is cancelled so it stops touching the label after detach.
        stopOrderRemainTimeCountDown()
        RxBus.get().unregister(this)
    }



    override fun onChangePointExCash(pointExCash: PointExCash?, isSwitchChecked: Boolean, mCanExchangeText: String?) {
        // The total is reduced only when exchange is allowed and switched on, e.g. 1000 minus 50
        // cash shows 950; otherwise it is rebuilt from the order. (The controller reports a switch
        // change before an option is chosen, too: no option, no reduction.)
        if (mCanExchangeText == "exchangeable" && isSwitchChecked && pointExCash != null) {
            val reducedFinalTotalPrice = DecimalUtil.subtractDecimals(
                orderInfo.totalAmount,
                pointExCash.cash
            )
            // 总额扣减
            // Shown as updatePriceView shows the total: the page's own currency symbol stands before it.
            mTvTotalAmount.text = PriceUtil.formatPriceWithSymbol(reducedFinalTotalPrice.toString(), "")
        } else {
            // 更新总额
            updatePriceView(orderInfo)
        }

        // 更新更多服务界面
        updateMoreServiceView(isChosenPointExCash())
        // 向ViewModel同步积分兑换现金开关状态
        payOrderViewModel.setPaidBaggageSelected(isChosenPointExCash())
    }


    /**
     * Taps within 1000 ms of the last tap on this id are ignored. One tracking event is chosen:
     * the extras event first, then the multi-trip event (given the order number), else the 300221
     * event. A NEW insurance verification status asks for confirmation instead of paying.
     */
    @SingleClick
    fun onClickPayNow() {
        //防重复点击
        if (Utils.isRepeatClickById(R.id.btn_pay_now, 1000L)) {
            return
        }
        orderInfo.orderNo.let {
            when {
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
        // Ignores results for another order (a result with no order number still passes) and
        // results without a pending session. "0001" is a failure and "0002" a cancel. Any other
        // status, null included, counts as success.
        if (!canDoUiOperation()) return
        if (!ecnyPayResult.orderNo.isNullOrEmpty() && ecnyPayResult.orderNo != orderNo) return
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
        // Points orders get the popup; cash orders fold the inline price list open or shut.
        if (orderInfo.isJifenLicheng() == true) {
            pointCostPop()
        } else {
            setCashPriceDetailExpanded(!isCashPriceDetailExpanded)
        }
    }


    /**
     * After the guard, respCode 0 is success and 8 is a cancel. Any other code is a failure with
     * the server message or the default text. A null response fails with code "-1".
     */
    @Subscribe(tags = [Tag("CMB_APP_PAY_RESULT")])
    fun onCmbAppPayResult(resp: CMBResponse?) {
        if (!canDoUiOperation() || !PendingPaySession.consumeSessionId(orderNo)) return
        hidePayLoading()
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

    /**
     * Parses the order, binds views and listeners, and starts the view model collectors. orderInfo
     * must be set first, because the view model assignment, the order number, apiSource and the
     * channel mapping below all read it.
     */
    override fun onFirstCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val arguments: Bundle? = getArguments()
        orderInfo = GsonWrap.fromJson(arguments?.getString(EXTRA_KEY_ORDER_INFO), OrderInfo::class.java)
        payOrderViewModel.bookTicketInfo = orderInfo?.bookTicketInfo
        mFromTab = arguments?.getString(EXTRA_KEY_FROM_TAB) ?: "bookIndex"
        mReturnParams = arguments?.getString(EXTRA_KEY_EXTRA_RETURN_PARAMS)
        rootView = inflater.inflate(R.layout.ticket_book__pay_order__fragment, container, false)
        val view = rootView
        mMultipleStatusView = view.findViewById(R.id.multiple_status_view)
        mTvOrderNote1 = view.findViewById(R.id.tv_order_note1)
        mPayTimeCount = view.findViewById(R.id.tv_pay_time_count)
        flightTags = view.findViewById(R.id.flight_tags)
        flightTagsLess = view.findViewById(R.id.flight_tags_less)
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
        // Folding the list from inside the view keeps isCashPriceDetailExpanded in step with it.
        bookCostPriceView.onFoldCallback = { setCashPriceDetailExpanded(false) }
        timeTip = view.findViewById(R.id.time_tip)
        tvPayOrderTcTips = view.findViewById(R.id.tv_pay_order_tc_tips)
        tripAdapter.register(ViewTripItem::class.java, TripInfoViewBinder(this, this))
        // Registered on the raw List class, so the passenger list appended to the trip items is
        // bound by PassengerItemBinder.
        @Suppress("UNCHECKED_CAST")
        tripAdapter.register(List::class.java as Class<List<JifenBookTicketInfo.PassengerDTO>>, PassengerItemBinder())
        tripAdapter.register(SimpleTripViewItem::class.java, SimpleTripItemBinder())
        tripRecyclerView.setAdapter(tripAdapter)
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
        val transition = ChangeBounds()
        transition.setDuration(300L)
        val transition2 = ChangeBounds()
        transition2.setDuration(300L)
        // isSelected holds the expanded state. While seg charges are still being requested, a tap
        // only marks the layout selected, so the next tap takes the collapse path.
        expendLayout.setOnClickListener { it ->
            android.util.Log.d(
                "PayOrderFragmentClick",
                "cl click before isExpanded= ${expendLayout.isSelected} visibility = ${tripRecyclerView.getVisibility()}"
            )
            if (!expendLayout.isSelected) {
                expendLayout.isSelected = true
                if (payOrderViewModel.segChargeRequesting) return@setOnClickListener
                expendTxt.setText(R.string.ticket_book__str_take_off)
                expendTxt.setTextColor(expendTxt.getContext().getColor(R.color.colorAccent))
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
        // The arrow beside the total opens the price detail, as the checked-in PayOrderFragment_ViewBinding wires it.
        view.findViewById<View>(R.id.expandView).setOnClickListener { onClickPriceDetail() }
        // The pay button (bookBtn, held as mBtnPayNow) pays through onClickPayNow, as the checked-in
        // PayOrderFragment_ViewBinding wires it.
        view.findViewById<View>(R.id.bookBtn).setOnClickListener { onClickPayNow() }
        mMultipleStatusView.setOnRetryClickListener(mRetryClickListener)
        backInsuranceBackKey = orderInfo!!.orderNo
        apiSource = orderInfo!!.apiSource ?: ApiSource.OJ
        orderChannel = when (orderInfo!!.orderChannel) {
            "TC" -> OrderChannel.TC
            "AE" -> OrderChannel.AE
            else -> OrderChannel.OJ
        }
        // Tapping the pay-type text expands or collapses the pay types.
        payTypeExpendTv.setOnClickListener { toggleInsuranceClick(it) }
        // The order detail each load asks for comes back through the view model's flow.
        lifecycleScope.launch { payOrderViewModel.orderNoFlightState.filterNotNull().collect(QueryPayDetailCollector(this@PayOrderFragment)) }
        // So do the payment's states and the pay-to-pay answer.
        lifecycleScope.launch { payOrderViewModel.paymentState.collect(PaymentStateCollector(this@PayOrderFragment)) }
        lifecycleScope.launch { payOrderViewModel.payToPayResultFlow.filterNotNull().collect(PayToPayResultCollector(this@PayOrderFragment)) }
        // The wallet's available accounts that goToWalletPay asks for.
        lifecycleScope.launch { payOrderViewModel.queryAvailableResultFlow.filterNotNull().collect(QueryAvailableResultCollector(this@PayOrderFragment)) }
        // The pay types the order is offered, loaded for each order the detail sets.
        lifecycleScope.launch { observePayTypes() }
        lifecycleScope.launch { observeFlightTags() }
        // The paid baggage and meal rows, checked for each order the detail sets.
        lifecycleScope.launch { collectPaidBaggage(this@PayOrderFragment) }
        lifecycleScope.launch { observePaidMeals() }
        // The meal-to-points entry, from the status checkFoodPoint asks for.
        lifecycleScope.launch { payOrderViewModel.foodPointBookStatusFlow.collect(FoodPointBookStatusCollector(this@PayOrderFragment)) }
        // A pay failure whose notice waits for the 199 failure tip is told once the tip (or its absence) arrives.
        lifecycleScope.launch { payOrderViewModel.pay199FailurePopTipFlow.collect(PayFailureCollector(this@PayOrderFragment)) }
        lifecycleScope.launch { payOrderViewModel.paymentErrorState.collect(PayFailureRetryCollector(this@PayOrderFragment)) }
        // The on-board network found for the order's flights goes onto its flight nodes.
        lifecycleScope.launch { payOrderViewModel.airNetFlow.collect(AirNetCollector(payOrderViewModel)) }
        // The order's ancillaries, the one picked for its detail dialog, the TC tip and the contact tip.
        lifecycleScope.launch { payOrderViewModel.ancillaryChargesFlow.collect(AncillaryListCollector(this@PayOrderFragment)) }
        lifecycleScope.launch { payOrderViewModel.ancillaryListFlow.collect(AncillaryDetailCollector(this@PayOrderFragment)) }
        lifecycleScope.launch { payOrderViewModel.payOrderTcTipsFlow.collect(RichTextTipsCollector(this@PayOrderFragment)) }
        lifecycleScope.launch { payOrderViewModel.bookingContactTipsFlow.collect(PhoneHelpCollector(this@PayOrderFragment)) }
        return rootView
    }


    /**
     * Each resume reloads the detail with the loading screen shown.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        loadOrderDetail()
    }


    /**
     * Opens the policy detail for the trip's promotion codes. Two of its callbacks reload the
     * order and one clears the activity refresh state. Trips without codes do nothing.
     */
    override fun onLimitedTimeOfferClicked(item: ViewTripItem) {
        val policyCodes = item.promotionCodes
        if (policyCodes != null) {
            LimitedTimeOfferHelper.showPolicyDetail(
                viewLifecycleOwner,
                rootView,
                PromotionPolicyQuery(payOrderViewModel),
                policyCodes,
                { loadOrderDetail() },
                { payOrderViewModel.setActivityRefreshState(false) }) { _ ->
                loadOrderDetail()
            }
        }
    }


    /**
     * Matched by substring, in all-lowercase or all-uppercase only: "pay_success" is success,
     * "USER_CANCEL" is a cancel, and anything else, "Success" included, is a failure. Success is
     * checked first.
     */
    @Subscribe(tags = [Tag("PAY_RESULT_MIN_SHENG")])
    fun onMinShengPayResult(result: String) {
        if (!canDoUiOperation() || !PendingPaySession.consumeSessionId(orderNo)) return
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


    /**
     * Builds the segment list with the current check-in tips and train CMS. The title gives the
     * trip count when any trip is a multi-trip one. The shared popup is created on first use and
     * afterwards only gets new items, so its title and flags stay those of its first creation.
     */
    override fun onTripBtnClicked() {
        val total = orderInfo!!.viewTripItems.size
        val title =
            if (orderInfo!!.viewTripItems.any { it.tripType === TripType.MULTI_TRIP }) getString(
                R.string.ticket_book__format_total_index,
                total
            )
            else getString(
                R.string.ticket_book__total_trip_detail
            )
        val isInternational = orderInfo!!.isInternation
        val nonThroughCheckInTip = payOrderViewModel.nonThroughCheckInTipFlow.value
        val throughCheckInTip = payOrderViewModel.throughCheckInTipFlow.value
        val trainCms = payOrderViewModel.trainHelpCmsFlow.value
        val listFlightDetail = OrderTripDetailCase(requireContext(), FlightOrderSegInfoCase())
            .buildSegments(
                orderInfo!!,
                nonThroughCheckInTip,
                throughCheckInTip,
                trainCms
            )
        if (flightDetailPopup == null) {
            flightDetailPopup = FlightDetailPopup(
                requireActivity(),
                listFlightDetail.toMutableList(),
                title,
                isInternational,
                Utils.dpToPxCeilApp(10.0f),
                true,
                orderInfo!!.isCash
            )
        } else {
            flightDetailPopup?.updateItems(listFlightDetail.toMutableList())
        }
        flightDetailPopup?.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    fun setOnPayListener(onPayListener: OnPayListener?) {
        mOnPayListener = onPayListener
    }


    fun setOnTrackPayListener(onTrackPayListener: OnTrackPayListener?) {
        mOnTrackPayListener = onTrackPayListener
    }


    /**
     * ancillaryTitleName must already be set by showAncillaryDetailDialog(title, content). Null
     * entries are dropped, and the one-way flag comes from the view model's order.
     */
    internal fun showAncillaryDetailDialog(originData: List<Any?>) {
        if (!canDoUiOperation()) return
        PayAncillaryDetailDialog(
            requireActivity(),
            ancillaryTitleName!!,
            originData.filterNotNull(),
            payOrderViewModel.orderInfoFlow.value?.isOneWay == true,
        ).showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }


    /**
     * 微信支付成功回调
     */
    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPaySucceed(succeedInfo: WXEntryActivity.WeChatPaySucceedInfo?) {
        // Both WeChat subscribers use one tag, and each acts only when the callback's extData
        // equals this order's number. A result for another order is therefore ignored.
        if (!matchesWeChatCallbackOrder(succeedInfo?.extData)) return
        onPaySuccess()
    }


    /**
     * 微信支付失败回调
     */
    @Subscribe(tags = [Tag("WXPayEntryActivity.EVENT_TAG")])
    fun onWeChatPayFailed(weChatPayFailedInfo: WXEntryActivity.WeChatPayFailedInfo) {
        // The WeChat error code becomes the code string.
        if (!matchesWeChatCallbackOrder(weChatPayFailedInfo.extData)) return
        onPayFailed("" + weChatPayFailedInfo.resp.errCode, weChatPayFailedInfo.message)
    }


    @Suppress("UNUSED_PARAMETER")
    @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.SUCCESS")])
    fun onYinLinPaySucceed(resPonse: String?) {
        // Success needs a pending session; onPaySuccess then applies its once-only guard.
        if (!PendingPaySession.consumeSessionId(orderNo)) return
        onPaySuccess()
    }


    /**
     * Needs a pending session; the response is passed as both code and message.
     */
    @Subscribe(tags = [Tag("YinLianYiWangTongPayActivity.LINLIAN.FAIL")])
    fun onYinLinPayFailed(resPonse: String) {
        if (!PendingPaySession.consumeSessionId(orderNo)) return
        onPayFailed(resPonse, resPonse)
    }


    /**
     * Expects JSON with a "tn" field, and a missing field reads as "". A non-empty tn starts
     * UnionPay in mode "00" at once. With an empty tn, the JSON just built is read back as
     * UnionMobilePayInfo, and payment starts only if a nested unionPay.payInfo is found and
     * parses. A null body, or a body that is not JSON, reports failure "-1".
     */
    internal fun jumpToUnionPay(body: String?) {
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
                markThirdPartyPayLaunched()
                UPPayAssistEx.startPay(requireActivity(), null, null, tn, "00")
            }
        } catch (e: Exception) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
        }
    }


    /**
     * Sends the detail request with the order number, channel and free flag for the current api
     * source; the answer comes back through orderNoFlightState. Passing false keeps the current
     * content on screen, as after a points exchange.
     */
    private fun loadOrderDetail(showLoading: Boolean) {
        this.showLoading = showLoading
        if (showLoading) {
            mMultipleStatusView.showLoading()
        }
        val queryTBpayDetailRequest = QueryTBpayDetailRequest(
            orderInfo.orderNo,
            orderInfo.orderChannel,
            orderInfo.isFree,
        )
        payOrderViewModel.requestOrderDetail(queryTBpayDetailRequest, apiSource)
    }


    fun jumpToWallet(data: PayToPayResult?) {
    }

}

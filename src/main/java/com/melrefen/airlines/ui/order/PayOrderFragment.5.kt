package com.melrefen.airlines.ui.order

import android.text.TextUtils
import android.transition.Transition
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.api.eye.model.pay.PaySendCodeRequest
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.model.pay.SimpleTripViewItem
import com.melrefen.airlines.repo.response.showIKnowDialogV2
import com.melrefen.airlines.tracker.TrackerUtils
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialogV2
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.DensityUtil
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.Utils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 支付订单
 */
@AndroidEntryPoint
class PayOrderFragment :
    Hilt_PayOrderFragment(), PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    /**
     * 立即支付请求失败的错误码及错误msg
     */
    private var errorCode: String? = null
    private var errorMsg: String? = null
    private var selectPayTypeItem: PayTypeItem? = null
    private val tripAdapter = MultiTypeAdapter()

    /**
     * 是否已显示支付失败的弹窗
     */
    internal var hasShownPayFailureDialog = true

    /**
     * Guards onPaySuccess so success is reported once per fragment instance.
     */
    private var hasPaySuccess = false
    internal var mOnPayListener: OnPayListener? = null
    internal var mOnTrackPayListener: OnTrackPayListener? = null
    private var mPayMode: String? = null
    private lateinit var bookCostPriceView: BookCostPriceView
    private lateinit var ivExpandView: ImageView
    private lateinit var mTvTotalAmount: TextView
    private lateinit var llOrderItineraryAll: LinearLayout
    private lateinit var expendTxt: TextView
    private lateinit var payTypeExpendTv: TextView

    internal lateinit var rootView: View
    private lateinit var payView: View
    private var mCostDetailPopupWindow: CostDetailPopupWindow? = null
    private var isCashPriceDetailExpanded: Boolean = false

    private var ancillaryTitleName: String? = null

    // 积分抵现控制器
    private var mPointExCashController = PointExCashController(this)

    interface OnPayListener {
        fun onPaySuccess2(orderInfo: OrderInfo?)
        fun onPayFailed2(reason: String?)
    }

    interface OnTrackPayListener {
        fun onTrackPayFailed(payMode: String?)

        fun onPayFailed3(type: String?, code: String?)
    }

    //查看行程点击事件
    private fun toggleItineraryClick(
        v: View?,
        slideDown1: Transition,
        slideUp1: Transition,
    ) {
        if (llOrderItineraryAll.visibility == View.GONE) {
            // The expanded list holds only the full trip items, without passengers.
            val list = mutableListOf<Any>()
            list.addAll(orderInfo.viewTripItems)
            tripAdapter.items = list.toMutableList()
            tripAdapter.notifyDataSetChanged()
            //展开行程信息
            TransitionManager.beginDelayedTransition(
                llOrderItineraryAll.parent as ViewGroup, slideDown1
            )

            llOrderItineraryAll.visibility = View.VISIBLE

            expendTxt.text = getString(com.zalnolia.melrefen.R.string.pay_order_collapse)

            expendTxt.setCompoundDrawablesWithIntrinsicBounds(
                null, null, resources.getDrawable(
                    com.zalnolia.melrefen.R.drawable.ic_pay_order_collapse
                ), null
            )
        } else {
            // When collapsed, round and multi-trip orders show compact trip rows; every order then
            // gets the passenger list at the end.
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
                llOrderItineraryAll.parent as ViewGroup, slideUp1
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
        if (!canDoUiOperation()) {
            return
        }

        // A "0125" ApiThrowable overrides the passed code and message with the throwable's own and
        // always takes the plain failure path, skipping the retention-dialog checks below.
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
                // No tip is loaded yet, so the failure is not reported here. The flag marks the
                // dialog as still owed while the tip is fetched, and errorCode and errorMsg were
                // stored above so they outlive this call.
                hasShownPayFailureDialog = false
                payOrderViewModel.get199PayFailurePopTip()
            } else {
                if (errorCode == "ERROR_CODE_API_FAILURE") {
                    context?.let {
                        payErrorCmsInfo.showIKnowDialogV2(
                            it,
                            getString(wendu.dsbridge.R.string.book_point_important_notification_title),
                            getString(com.zalnolia.melrefen.R.string.passenger_long_name_tip_config),
                            cancelable = true
                        )
                    }
                    // "noToast" is sent instead of errorMsg because a dialog has just been shown
                    // for this failure.
                    mOnPayListener?.onPayFailed2("noToast")
                    // "" + errorCode turns a null code into the text "null", so the tracker always
                    // receives a non-null string.
                    mOnTrackPayListener?.onPayFailed3(mPayMode, "" + errorCode)
                } else {
                    dealPayFailed(errorCode, errorMsg)
                }
            }
        }
    }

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
        // The flag is set before the callbacks, so repeated or re-entrant success calls report
        // only once. It is never reset here.
        if (canDoUiOperation() && !hasPaySuccess) {
            hasPaySuccess = true
            mOnPayListener?.onPaySuccess2(orderInfo)
            mOnTrackPayListener?.onTrackPayFailed(mPayMode)
        }
    }

    /**
     * 格式化时间，只保留前两段（时:分）
     */
    private fun parseTime(time: String?): String? {
        if (!TextUtils.isEmpty(time)) {
            // "08:30:00" gives "08:30". Trailing empty parts are dropped, so "08:" and "0830" both
            // have fewer than two parts and give null, as do null and "".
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
        // A second tap while the popup is showing only closes it, so the button toggles.
        if (mCostDetailPopupWindow != null && mCostDetailPopupWindow!!.isShowing) {
            mCostDetailPopupWindow?.dismiss()
            return
        }
        val airEyeOrder = isAirEyeOrder()
        // Air-eye orders use the point cash stored on the order; the others use the controller's
        // current selection.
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
        // Fills the screen above the pay bar. For example, 2400 screen minus 80 status bar minus a
        // 200 pay view gives 2120.
        mCostDetailPopupWindow?.setHeight(
            DensityUtil.getScreenHeight(context).toInt() - Utils.getStatusBarHeight(activity) - rootViewHeight
        )
        val view = mTvTotalAmount
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val y = location[1]
        // Aligns the popup's bottom edge with the top of the total amount. For example, a text top
        // at 2200 px and a popup height of 2120 px give a y offset of 80.
        val yOffset = y - mCostDetailPopupWindow!!.height
        mCostDetailPopupWindow?.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, yOffset)
        // The dismiss listener restores the up arrow; while the popup is showing the arrow points
        // down.
        mCostDetailPopupWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_up_gray)
        })
        ivExpandView.setImageResource(wendu.dsbridge.R.drawable.ic_arrow_down_gray)
    }

    /**
     * 发送航线舱位价格埋点
     */
    internal fun send300213Event() {
        // Tracking is skipped for multi-trip, free, or ticketless orders; only a single outbound
        // trip is reported.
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

    private fun setCashPriceDetailExpanded(expanded: Boolean) {
        // Setting the same state again does nothing, so the rotation animation is not restarted.
        if (isCashPriceDetailExpanded == expanded) return
        isCashPriceDetailExpanded = expanded
        if (expanded) {
            // Refreshed before expanding so the opened detail shows current prices.
            updateBookCostPriceView()
            ivExpandView.animate().rotation(-180f).start()
        } else {
            ivExpandView.animate().rotation(0f).start()
        }
        bookCostPriceView.setExpand(expanded)
    }

    internal fun setOrderServiceItemSate(
        state: OrderServiceItemState,
        position: Int,
        inflaterIndex: Int,
        page: Int,
        trackType: String?,
        h5Url: String?
    ) {
        // The display order is loading, then retry, then not-enabled, then the default. The click
        // handler checks the same order.
        if (state.isVisible) {
            val statusView = addBaggageStatusView(position, inflaterIndex, page)
            if (state.isLoading) {
                statusView.showProgress()
            } else {
                if (state.retry != null) {
                    statusView.showRetry()
                } else {
                    if (state.isNotEnable) {
                        statusView.showNotEnable()
                        if (state.tip != null) {
                            statusView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                                .text = state.tip
                        } else {
                            statusView.findViewById<TextView>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                                .text =
                                getString(wendu.dsbridge.R.string.pay_order_text_not_enable)
                        }
                        // Brought to front so the status view and its text draw above overlapping
                        // siblings.
                        statusView.findViewById<View>(com.zalnolia.melrefen.R.id.statueView)
                            .bringToFront()
                        statusView.findViewById<View>(com.zalnolia.melrefen.R.id.tv_order_not_enable_text)
                            ?.bringToFront()
                    } else {
                        statusView.showLoading()
                    }
                }
            }
            statusView.setOnClickListener {
                // Uses the state captured when this listener was set, not any later state. Both
                // the loading and the default branches open the H5 page with request code 200.
                if (state.isLoading) {
                    TrackerUtils.trackPaymentType(
                        trackType,
                        orderInfo.orderNo
                    )
                    H5Router.createFragmentNav(
                        this@PayOrderFragment, h5Url
                    ).addParam(orderInfo.orderNo).startForResult(200)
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
                                this@PayOrderFragment, h5Url
                            ).addParam(orderInfo.orderNo).startForResult(200)
                        }
                    }
                }
            }
        } else {
            // An invisible state removes the status view instead of updating it.
            checkIfRemoveView(inflaterIndex)
        }
    }

    private fun showAncillaryDetailDialog(title: String?, content: String?) {
        // Kept in a field because showAdditionList receives only the content.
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
        dialog.setClickListener(EcnyDownloadClickListener(dialog, this))
        dialog.show()
    }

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
        dialog.setClickListener(NotReceivedClickListener(dialog, this))
        dialog.show()
        // The preference is saved each time the dialog is opened, after it is shown.
        appPreferencesDataStore?.saveShownWechatPayTip(true)
    }

    // 展开/收起支付方式
    private fun toggleInsuranceClick(v: View?) {
        payOrderViewModel.toggleInsurance()

        // Read after toggleInsurance(), so it holds the new state.
        if (payOrderViewModel.insuranceToggleState.value) {
            payTypeExpendTv.text = getString(com.zalnolia.melrefen.R.string.pay_order_expend_pay_type)
            payTypeExpendTv.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                resources.getDrawable(com.zalnolia.melrefen.R.drawable.ic_pay_order_expend),
                null
            )
        } else {

            // In this branch the toggle text is hidden, but its text and icon are still updated.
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
}

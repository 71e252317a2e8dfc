package com.melrefen.airlines.ui.order

import android.os.CountDownTimer
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.model.order.BookTicketInfo
import com.melrefen.airlines.api.model.order.CountDown
import com.melrefen.airlines.api.model.order.JifenBookTicketInfo
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.common.AppDialog
import com.melrefen.airlines.common.utils.FlightExchangeUtils
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.common.utils.TimeUtil
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.ViewTripItem
import com.melrefen.airlines.model.pay.SimpleTripViewItem
import com.melrefen.airlines.ui.flight.book.PriceDetailData
import com.melrefen.airlines.ui.flight.book.cost.BookCostPriceView
import com.melrefen.airlines.ui.rightv2.RightPopupV2
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayOrderFragment :
    BaseFragment(), PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    private var mPointExCashController = PointExCashController(this)

    private lateinit var rmbSymbolTv: TextView
    private lateinit var mTvTotalAmount: TextView
    private lateinit var mTvOrderNote1: TextView
    private lateinit var timeTip: TextView
    private lateinit var contactTitleView: TextView
    private lateinit var payTypeAdapter: MultiTypeAdapter

    private var mPayMode: String? = null
    private var selectPayTypeItem: PayTypeItem? = null
    private lateinit var rootView: View
    private lateinit var phoneView: TextView
    private lateinit var mailView: TextView
    private lateinit var mailGroup: View
    private lateinit var orderAdditionLayout: LinearLayout

    private val tripAdapter = MultiTypeAdapter()

    private lateinit var bookCostPriceView: BookCostPriceView

    /**
     * The popup opens at the bottom centre of the window holding the given view, with no offset.
     */
    private fun showRightPopup(v: View, list: List<Any>, subName: String?) {
        val rightPopup = RightPopupV2(requireActivity())
        rightPopup.bindItems(list)
        rightPopup.subName = subName
        rightPopup.showAtLocation(v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun showWePayTipDialog(item: PayTypeItem) {
        AppDialog(context).apply {
            setRightText(getString(R.string.ticket_book__pay_order__confirm))
            setHtmlContent(getString(R.string.ticket_book__pay_order__wepay_tip_info_first))
            isLeftVisible = true
            setClickListener(object : AppDialog.ClickListener {
                override fun onLeftClicked() {
                    dismiss()
                }

                override fun onRightClicked() {
                    dismiss()
                    updatePayTypeItemSelectStatus(item)
                }
            })
            show()
        }
        // The tip is recorded as shown as soon as the dialog opens, whichever button is later
        // pressed. Only the right button applies the selection.
        appPreferencesDataStore.saveShownWechatPayTip(true)
    }

    /**
     * Countdown for the order's remaining pay time. It shows mm:ss-style text each tick and
     * disables the pay button when time runs out.
     */
    inner class OrderRemainTimeCountDownTimer(
        millisInFuture: Long,
        countDownInterval: Long
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // The timer can outlive the fragment's views, so every tick checks that UI work is
            // still allowed before touching the label.
            if (!canDoUiOperation()) return
            // Ticks report milliseconds and formatDuration takes seconds, so 125000 ms becomes 125
            // s. An empty result shows "--:--" rather than blank text.
            val duration = TimeUtil.formatDuration(millisUntilFinished / 1000)
            if (!TextUtils.isEmpty(duration)) {
                mPayTimeCount.text = duration
            } else {
                mPayTimeCount.text = "--:--"
            }
        }

        override fun onFinish() {
            if (!canDoUiOperation()) return
            disablePayBtn()
            mPayTimeCount.text = "00:00"
        }
    }

    private var mOrderRemainTimeCountDownTimer: OrderRemainTimeCountDownTimer? = null
    private fun startOrderRemainTimeCountDown(countDown: CountDown) {
        // Cancel any running countdown first so a repeat call never leaves two timers ticking.
        // This also makes the null check below always pass.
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
                // The timer ticks once per second. onFinish then disables paying when the deadline
                // passes while the screen is open.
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

    private fun timeTopTipContent(data: BookTicketInfo?) {
        val orderNote2 =
            getString(R.string.ticket_book__pay_order__tv_order_note2_text)
        val pendWarning = data?.cancelItem?.pendWarning
        // The pending warning goes on its own line and only when it is non-blank. Otherwise the
        // fixed note stands alone.
        val note2 = if (pendWarning.isNullOrBlank()) {
            orderNote2
        } else {
            orderNote2 + "\n" + pendWarning
        }
        timeTip.text = note2
    }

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
                this.buildPriceDetail(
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
                    couponName = couponName, apiSource = orderInfo.apiSource
                )
            bookCostPriceView.setItems(priceDetailData.toItems())
        }
    }

    private fun updateContact(name: String?, mobile: String?, email: String?) {
        contactTitleView.text = String.format(getString(wendu.dsbridge.R.string.contact_title), name)
        phoneView.text = mobile
        mailView.text = email
        // The mail row is hidden when the email is null or empty. The phone text is set as given,
        // even when it is null.
        if (!TextUtils.isEmpty(email)) {
            mailGroup.visibility = View.VISIBLE
        } else {
            mailGroup.visibility = View.GONE
        }
    }

    /**
     * Marks the local copy as exchanged with the controller's available amount. It then rebinds
     * the order so the controller sees the new status. Nothing happens when bookTicketInfo is
     * null.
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
            val textView1 = child.findViewById<TextView>(R.id.iv_order_addition_text_1)
            // Rows are found by their visible label text, so renaming either label string
            // disconnects this toggle. Both labels get identical treatment. The not-enable view
            // may be missing from a row, which is why it is called null-safely.
            if ("预选座位".equals(textView1.text.toString(), ignoreCase = true)) {
                statueView.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
                textNotEnableView?.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
            } else if ("餐食兑换积分".equals(textView1.text.toString(), ignoreCase = true)) {
                statueView.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
                textNotEnableView?.setVisibility(if (isAllowClick) View.VISIBLE else View.GONE)
            }
        }
    }

    private fun updateMultiTripView(data: OrderInfo) {
        var dataList = ArrayList<Any>()
        dataList.addAll(data.viewTripItems.map { item ->
            SimpleTripViewItem(
                item
            )
        })
        // The whole passenger list is added as one trailing item after all trip items, not one
        // item per passenger.
        dataList.add(data.passengerList)
        tripAdapter.items = dataList
    }

    private fun updatePayTypeItemSelectStatus(item: PayTypeItem) {
        // Every item with the same type as the chosen one is marked "1", and every other item is
        // marked "0". The whole list is redrawn afterwards.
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

    private fun updatePriceView(data: OrderInfo) {
        // A free order shows points plus cash in a single text, for example the point total, the
        // points word, "+", then the formatted yuan amount. The separate currency symbol is hidden
        // for it.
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
     * When nothing is selected yet, the first item whose isPromt is "1" becomes the selection.
     * Every later item is then normalised against that choice, so only matching types stay at "1".
     * The adapter is not refreshed here.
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
        // Free orders always hide the family name but keep the divider line. Other orders hide
        // both when the name is empty, using INVISIBLE so the layout keeps its space.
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
            // Only the return leg flips the plane icon. The other branches set the same image and
            // leave rotation untouched.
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
        detailBtn.setOnClickListener {
            // Grab-ticket orders open the other detail screen and pass only the rights tip,
            // without the rights table.
            if (GrabTicketUtil.isGrabTicketOrder()) {
                startActivityEx<TicketSuperDetailActivity> {
                    bindViewTripItem(item)
                    putExtra(
                        TicketSuperDetailActivity.EXTRA_KEY_RIGHTS_TIP,
                        item.rightsTip
                    )
                }
            } else {
                startActivityEx<TicketDetailActivity> {
                    bindViewTripItem(item)
                    putExtra(
                        TicketDetailActivity.EXTRA_KEY_RIGHTS_TIP,
                        item.rightsTip
                    )
                    putExtra(
                        TicketDetailActivity.EXTRA_KEY_RIGHTS_TABLE,
                        mapperRightTables(item.rightTable)
                    )
                }
            }
        }
        dateView.text = item.depDate
        val startNode = StringBuilder(item.depPlace)
        // A terminal is appended only while the place text is shorter than 4 characters. For
        // example, a two-character city gets " T2", while longer names are shown alone.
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
        if (item.showAcrossDay && !TextUtils.isEmpty(item.acrossDay)) {
            // acrossDay must be an integer string, because parseInt throws on anything else. "1"
            // shows "+1天", "-1" shows "-1天", and "0" hides the view.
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
        // Flight number and cabin are set only for non-transit trips, which reads the first entry
        // of fltNosList. That list must therefore be non-empty here.
        if (item.transitCount <= 0) {
            flightNoDivider.visibility = View.VISIBLE
            flightNoView.text = item.fltNosList[0]
            cabinView.text = item.cabin
        } else {
            flightNoDivider.visibility = View.GONE
        }

        // Any transit or stop swaps the plain middle line for a bracketed label. For example, 2
        // transits plus a stop give "[2次中转|经停]", and stops alone give "[经停]".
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

}

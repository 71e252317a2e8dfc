package com.melrefen.airlines.ui.order

import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valbedor.mobilepayment.activity.MainActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.melrefen.airlines.api.eye.model.pay.ERMBWallet
import com.melrefen.airlines.api.eye.model.pay.PayToPayResult
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.common.DeepLinkUtil
import com.melrefen.airlines.common.utils.PriceUtil
import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.data.model.flight.RightTable
import com.melrefen.airlines.domain.book.PassengerRightGroupCase
import com.melrefen.airlines.h5.H5Router
import com.melrefen.airlines.model.order.OrderInfo
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.pay.cmb.CmbPayUtil
import com.melrefen.airlines.repo.response.UnionMobilePayInfo
import com.zalnolia.melrefen.R
import com.zalnolia.melrefen.wxapi.WXPayUtil
import com.zalnolia.hnairlib.pay.AliPayUtil
import com.zalnolia.hnairlib.wrap.GsonWrap
import com.unionpay.UPPayAssistEx
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PayOrderFragment : BaseEyeFragment(), PointExCashController.OnChangePointExCashListener,
    TripInfoViewBinder.OnRightClickListener, TripInfoViewBinder.OnTripClickListener {

    var mPayMode: String? = null

    //支付结果接口
    private var mOnPayListener: OnPayListener? = null

    private var mOnTrackPayListener: OnTrackPayListener? = null

    private var mPointExCashController = PointExCashController(this)
    private var apiSource: ApiSource = ApiSource.OJ

    private lateinit var payTypeAdapter: MultiTypeAdapter
    private var eRMBBankPopupWindow: ERMBBankPopupWindow? = null
    var hasToInsurancePage = false

    private var isShowERMBBanks = false
    private var payTypeItems: List<Any> = emptyList()
    private lateinit var payTypeRecyclerView: RecyclerView
    lateinit var rootView: View
    private var selectPayTypeItem: PayTypeItem? = null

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
                    // The selection is recorded even when the wallet list has not loaded or the
                    // item is in error, but the item only expands when both checks pass.
                    if (walletResult is Result.Success && !payTypeItem.isError) {
                        onERMBItemClicked(payTypeItem)
                    }
                }, {
                    // This retry callback reloads the wallet list.
                    payOrderViewModel.updateErmbWalletList()
                }, requireContext())
            ).withKotlinClassLinker { _, item ->
                if (item.type == "ERMB") ERMBItemBinder::class else PayTypeItemBinder::class
            }

            //注册额外item
            register(PayTypeExtra::class.java, PayTypeExtraBinder {
                // Tapping the extra item collapses the bank rows and restores the full pay-type
                // list.
                isShowERMBBanks = false
                payTypeItems?.let {
                    items = it
                    notifyDataSetChanged()
                }
            })

            register(
                ERMBWallet::class.java, ERMBBankItemBinder({ wallet ->
                    onERMBWalletSelect(wallet)
                }, requireContext())
            )

        }

        val recyclerView = rootView.findViewById<RecyclerView>(R.id.payTypeRecyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = payTypeAdapter
        }
        payTypeRecyclerView = recyclerView
    }


    private fun insuranceConfirmStatus(confirmSuccess: Boolean) {
        loadOrderDetail()
    }

    private fun isAirEyeOrder() = apiSource == ApiSource.EYE

    private fun isChosenPointExCash(): Boolean {
        return mPointExCashController?.let {
            val isChecked = it.isPointExCashChecked
            // Points-for-cash counts as chosen when the box is checked or the status is
            // "exchanged".
            val isExchanged = "exchanged" == it.pointExCashStatus
            isChecked || isExchanged
        } ?: false
    }

    //联运航班
    private fun isConnectingFlights(): Boolean {
        val tripType = orderInfo.bookTicketInfo?.order?.tripType
        if (orderInfo.bookTicketInfo != null) {
            // When booking info exists, any tripType other than "1", or any trip with a transit,
            // counts as connecting. Without booking info the result is always false.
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

    private fun jumpToAliPay(orderInfo: String?) {
        if (orderInfo != null) {
            AliPayUtil.pay2(activity, orderInfo, object : AliPayUtil.OnPayListener {
                override fun onPayFailed(e: Exception, result: AliPayUtil.PayResult) {
                    // The SDK callback can arrive after the fragment has left the screen, so
                    // listeners are only notified while UI work is still allowed, and always on
                    // the UI thread.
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
    private fun jumpToCmbAppPay(cmbPayInfo: String?) {
        if (cmbPayInfo.isNullOrBlank()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }
        try {
            // The session is recorded before startPay, so it stays set even if startPay throws and
            // failure is reported.
            markThirdPartyPayLaunched()
            CmbPayUtil.startPay(requireActivity(), cmbPayInfo)
        } catch (e: Exception) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
        }
    }

    private fun jumpToERMBPay(result: PayToPayResult?) {
        try {
            // A non-empty payUrl opens that page. A non-null result with an empty payUrl is
            // reported as paid right away. A null result only shows a toast, and any exception is
            // swallowed.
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
    private fun jumpToMinShengUnionPay(payTNData: String?) {
        if (payTNData.isNullOrEmpty()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }
        // Try the JSON form first and fall back to the "|"-separated form only when that yields
        // null: bad JSON, or JSON with no prepayId. A JSON prepayId of "" is not null, so no
        // fallback happens and the empty check below reports failure.
        var tn: String? = jumpToMinShengUnionPayByJson(payTNData)
        if (tn == null) {
            tn = jumpToMinShengUnionPayByTn(payTNData)
        }
        if (tn.isNullOrEmpty()) {
            onPayFailed("-1", getString(R.string.ticket_book__pay_order__pay_failed_text))
            return
        }

        // The order number is recorded in PendingPaySession before control passes to the external
        // payment app.
        markThirdPartyPayLaunched()
        UPPayAssistEx.startPay(requireActivity(), null, null, tn, "00")
    }

    /**
     * 网关支付 json
     */
    private fun jumpToMinShengUnionPayByJson(payTNData: String?): String? {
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
        // Take the first "|" segment that contains "tn" anywhere and return the text after its
        // first "=". For example, "a=1|tn=123|b=2" gives "123". A matching segment with no "="
        // gives null.
        return payTNData?.split("|")
            ?.find { it.contains("tn") }?.split("=")?.takeIf { it.size >= 2 }?.get(1)
    }

    /**
     * 跳转 上海银联支付
     */
    private fun jumpToShanghaiUnionPay(payTNData: String?) {
        markThirdPartyPayLaunched()

        val intent = Intent(requireActivity(), MainActivity::class.java)
        intent.putExtra("orderInfo", payTNData)
        intent.putExtra("mode", "00")
        // Request code 100 is used, so the result comes back through onActivityResult with that
        // code.
        startActivityForResult(intent, 100)
    }

    private fun jumpToUnionPay(result: PayToPayResult?) {
        try {
            if (result != null) {
                // This delegates to the String overload with payData.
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
    private fun jumpToWalletPayPage(payTypeList: List<String>) {
        // A comma follows every code, including the last. For example, ["A","B"] gives "A,B," and
        // an empty list gives "".
        val payTypes = StringBuilder()
        payTypeList.forEach {
            payTypes.append(it)
            payTypes.append(",")
        }
        try {
            H5Router.createNav(requireActivity(), "/common/walletPay")
                .addParam("orderNo", orderInfo.orderNo)
                .addParam("payName", payName)
                .addParam("orderType", "APP_UNI_XIANJIN")
                .addParam("accountTypeCodes", payTypes.toString())
                .start()
        } catch (e: Exception) {

        }
    }

    /**
     * 跳转 微信支付
     */
    private fun jumpToWechatPay(result: PayToPayResult?) {
        try {
            result?.payData?.let {
                val request =
                    GsonWrap.fromJson<WXPayUtil.PayRequest>(it, WXPayUtil.PayRequest::class.java)
                WXPayUtil.startPay(requireActivity(), request, orderNo)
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

    private val mRetryClickListener = View.OnClickListener {
        loadOrderDetail()
    }


    private fun mapperRightTables(rightTables: List<RightTable?>?): List<Any?> {
        return PassengerRightGroupCase().dedupeTables(rightTables)
    }

    private fun markThirdPartyPayLaunched() {
        PendingPaySession.setSessionId(orderNo)
    }

    // 微信支付回调的订单号是否为当前订单
    private fun matchesWeChatCallbackOrder(callbackOrderNo: String?): Boolean {
        // A null or empty callback order number never matches, even when orderNo is itself empty.
        return !callbackOrderNo.isNullOrEmpty() && callbackOrderNo == orderNo
    }


    private fun navigateToInsuranceConfirm() {
        H5Router.createFragmentNav(this, orderInfo.insVerifyUrl)
            .setTitle(R.string.ticket_book__pay_orders__insurance_title)
            .startForResult(object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                }
            })
        // The flag is set as soon as navigation starts, not when the page returns a result.
        hasToInsurancePage = true
    }


    private fun onAncillaryItemClicked(componentTypeCode: String?, componentSubTypeCode: String?, ancillaryTitleName: String?) {
        // Ancillary detail is only shown for EYE orders. Luggage, meal and seat open a dialog, and
        // every other type opens the cancel page with orderNo and componentSubTypeCode.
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

    private fun onERMBWalletSelect(wallet: ERMBWallet) {
        // "OTHER" is matched ignoring case. It pays straight away with no phone and no popup.
        if ("OTHER".equals(wallet.walletId,true)) {
            goToERMBPay(wallet,null)
            return
        } else {
        val ticketPrice = orderInfo.totalAmount
        this.eRMBBankPopupWindow = ERMBBankPopupWindow(
            requireActivity(), PriceUtil.formatYuanPrice(ticketPrice), viewLifecycleOwner, wallet,
            sendCode = { ermbWallet ->
                sendERMBPayCode(ermbWallet)
            },
            processPayment = { ermbWallet ->
                goToERMBPay(ermbWallet, null)
                eRMBBankPopupWindow!!.dismiss()
            },
            submitCode = { ermbWallet, phone ->
                goToERMBPay(ermbWallet, phone)
            },
            confirmNotReceivedCode = { onNotReceivedClicked() }
        )
        eRMBBankPopupWindow!!.showAtLocation(rootView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,0,0)
    }

        // This line is only reached for wallets other than "OTHER", after the popup has been
        // created and shown, so the !! holds. A code is sent automatically only when the wallet
        // requires one and the popup allows a resend.
        if (wallet.isSendCode && eRMBBankPopupWindow!!.canResend()) {
            sendERMBPayCode(wallet)
        }
    }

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

    interface OnTrackPayListener {
        /**
         * 第三方跳转支付失败
         * */
        fun onPayFailed3(mPayMode: String?, msg: String?)

        // 第三方跳转成功
        fun onTrackPayFailed(mPayMode: String?)
    }
}

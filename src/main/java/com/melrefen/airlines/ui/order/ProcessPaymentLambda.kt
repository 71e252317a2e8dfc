/*
 * Turns the chosen payment type into request parameters for the view model's current order and
 * passes them to its payment processor, reporting progress through the view model's payment state.
 * The state becomes Loading before any request is built. Each failed check writes an Error and
 * returns without calling the processor. Branches are tested in order: wallet accounts, TC orders,
 * MINSHENGPAY_ALI, OJ orders paying by MINSHENGPAY_CUP, then a plain pay request for everything
 * else. The processor's outcome goes to a PaymentResultHandler bound to the same view model.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.OTAPayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.PayAmount
import com.melrefen.airlines.api.eye.model.pay.PayToPayRequest
import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.api.model.pay.PayTypeItem
import com.melrefen.airlines.data.model.OrderChannel
import com.melrefen.airlines.model.order.OrderUtils
import com.melrefen.airlines.repo.request.GeneralPayRequest
import com.melrefen.airlines.ui.order.PayOrderViewModel.PaymentState
import com.melrefen.airlines.ui.order.pay.PaymentParams
import com.melrefen.airlines.ui.order.pay.PaymentType
import com.zalnolia.melrefen.R

/**
 * payTypeItem is read only on the MINSHENGPAY_ALI path, for its name and valValue.
 */
internal class ProcessPaymentLambda(
    private val paymentType: PaymentType,
    private val viewModel: PayOrderViewModel,
    private val payTypeItem: PayTypeItem?
) {
    suspend operator fun invoke() {
        // NOT_SUPPORT is rejected before Loading is set, with code "-1".
        if (paymentType == PaymentType.NOT_SUPPORT) {
            val message = getContext(viewModel).getString(R.string.ticket_book__pay_order_not_support)
            getPaymentStateOf(viewModel).value =
                PaymentState.Error("-1", message, Throwable(message))
            return
        }
        getPaymentStateOf(viewModel).value = PaymentState.Loading
        try {
            // The order number is read once from the current snapshot and reused by every request
            // below. Null and "" both end in an error.
            val orderNo = viewModel.orderInfoFlow.value?.orderNo
            if (orderNo.isNullOrEmpty()) {
                val message = getContext(viewModel).getString(R.string.ticket_book_get_data_failed_and_retry)
                getPaymentStateOf(viewModel).value =
                    PaymentState.Error(errorMessage = message, throwable = Throwable(message))
                return
            }
            val paymentParams = when (paymentType) {
                // One key per wallet account, with a missing or empty code sent as ""; without a
                // wallet response the when yields null and the elvis below emits an error.
                PaymentType.WALLET -> viewModel.walletResponse
                    ?.accountInfoList
                    ?.map { it.accountTypeCode?.takeIf { code -> code.isNotEmpty() } ?: "" }
                    ?.let { paymentKeys ->
                        PaymentParams(
                            QueryAvailableRequest(
                                orderNo = orderNo, accountTypeCodes = paymentKeys
                            )
                        )
                    }

                else -> {
                    // The TC check comes before any type check, so a TC order always takes the OTA
                    // request. WECHAT maps to wechatApp and every other type to alipayApp. A
                    // missing order price sends 0 as the total.
                    if (viewModel.isTcOrderOf) {
                        PaymentParams(
                            OTAPayToPayRequest(
                                orderNo = orderNo,
                                payType = if (paymentType == PaymentType.WECHAT) "wechatApp" else "alipayApp",
                                payAmount = PayAmount(
                                    totalAmount = viewModel.orderInfoFlow.value?.bookTicketInfo?.order?.orderPrice?.toInt()
                                        ?: 0
                                ),
                                orderType = "APP_TC_XIANJIN",
                                orderChannel = "TC"
                            )
                        )
                    } else if (paymentType == PaymentType.MINSHENGPAY_ALI) {
                        // Only this check reports ERROR_CODE_API_FAILURE as its code; the other
                        // early failures pass no code.
                        val checkToken = getSecurityVerifyCheckTokenOf(viewModel)
                        if (checkToken.isNullOrBlank()) {
                            val message = getContext(viewModel).getString(R.string.ticket_book_get_data_failed_and_retry)
                            getPaymentStateOf(viewModel).value =
                                PaymentState.Error("ERROR_CODE_API_FAILURE", message, Throwable(message))
                            return
                        }
                        // The selected item's name becomes dataId, so a missing item or a blank
                        // name aborts here.
                        val dataId = this.payTypeItem?.name?.takeIf { it.isNotBlank() }
                        if (dataId == null) {
                            val message = getContext(viewModel).getString(R.string.ticket_book_get_data_failed_and_retry)
                            getPaymentStateOf(viewModel).value =
                                PaymentState.Error(errorMessage = message, throwable = Throwable(message))
                            return
                        }
                        // If valValue is missing or blank, the enum name is used, so the label
                        // becomes "MINSHENGPAY_ALI".
                        val labelKey =
                            this.payTypeItem?.valValue?.takeIf { it.isNotBlank() } ?: paymentType.name
                        val minShengInParameter = buildMinShengAliParamsOf(
                            viewModel = viewModel,
                            outTradeNo = orderNo,
                            checkToken = checkToken,
                            dataId = dataId,
                            labelKey = labelKey
                        )
                        // The plain pay request travels with the MinSheng parameters built above.
                        PaymentParams(
                            PayToPayRequest(orderNo = orderNo, payPlatform = paymentType.name),
                            minShengInParameter
                        )
                    } else if (
                        paymentType == PaymentType.MINSHENGPAY_CUP && viewModel.isOjOrderOf
                    ) {
                        // Only OJ orders reach this branch for MINSHENGPAY_CUP; other orders fall
                        // through to the default. A missing user token is sent as "".
                        PaymentParams(
                            GeneralPayRequest(
                                isDedicatePayment = viewModel.hasInsuranceOf,
                                ordOrderNo = orderNo,
                                userToken = viewModel.userManager.token ?: "",
                                optype = "CMBCPAY",
                                orderType = OrderUtils.getPayOrderType(viewModel.orderInfoFlow.value),
                                orderChannel = OrderChannel.OJ
                            )
                        )
                    } else {
                        // Default path: payPlatform is the enum constant's name.
                        PaymentParams(PayToPayRequest(orderNo = orderNo, payPlatform = paymentType.name))
                    }
                }
            } ?: run {
                // Reached only when the wallet branch yields null, because every other branch
                // either produces params or returns early.
                val message = getContext(viewModel).getString(R.string.ticket_book_get_data_failed_and_retry)
                getPaymentStateOf(viewModel).value =
                    PaymentState.Error(errorMessage = message, throwable = Throwable(message))
                return
            }
            // Nothing after this call writes the payment state, so any state after Loading is left
            // to the processor and the handler.
            viewModel.paymentProcessor.process(
                paymentType,
                paymentParams,
                PaymentResultHandler(viewModel)
            )
        } catch (throwable: Throwable) {
            // Any throwable raised while building or processing becomes an Error with an empty
            // code and message that keeps the original throwable.
            getPaymentStateOf(viewModel).value = PaymentState.Error("", "", throwable)
        }
    }
}

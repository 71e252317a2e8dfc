/*
 * Checks which wallet account types are available and, if any exist, returns them as an
 * OpenWalletPayAction. Any problem goes to the callback as Result.Error. The request is cast to
 * QueryAvailableRequest and sent through queryAvailableCase. An empty result list counts as
 * unavailable, and a use-case error also shows a toast. Exceptions are caught and reported.
 */
package com.melrefen.airlines.ui.order.pay

import com.melrefen.airlines.api.eye.model.pay.QueryAvailableRequest
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.pay.QueryAvailableCase
import com.melrefen.airlines.repo.common.ApiUtil
import com.melrefen.airlines.ui.order.PayOrderViewModel
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.common.AppHelper
import com.zalnolia.hnairlib.util.CollectionUtil
import com.zalnolia.hnairlib.util.ToastUtil
import com.zalnolia.hnairlib.utils.Utils

class WalletPayStrategy(
    private val queryAvailableCase: QueryAvailableCase,
) : PaymentStrategy {

    override suspend fun process(params: PaymentParams, function: (Result<*>) -> Unit) {
        try {
            // A null request skips the body, so function is never called.
            params.request?.let {
                when (val result = queryAvailableCase.executeSync(it as QueryAvailableRequest)) {
                    is Result.Success -> {
                        // Null data throws here, and the catch below reports it as an error.
                        val accountTypeCodes = result.data!!.accountTypeCodes
                        // A null or empty list reports the wallet-not-available string as both the
                        // message and the throwable text.
                        if (accountTypeCodes == null || CollectionUtil.isEmpty(accountTypeCodes)) {
                            function(
                                Result.Error(
                                    errorMassage = Utils.getString(R.string.ticket_book__pay_order_wallet_not_available),
                                    throwable = Throwable(Utils.getString(R.string.ticket_book__pay_order_wallet_not_available))
                                )
                            )
                        } else {
                            function(
                                Result.Success(
                                    PayOrderViewModel.PaymentState.OpenWalletPayAction(accountTypeCodes)
                                )
                            )
                        }
                    }
                    is Result.Error -> {
                        // Only the error path shows a toast, using the application context, before
                        // the callback is invoked.
                        ToastUtil.showToast(AppHelper.getApplication(), ApiUtil.getThrowableMsg(result.throwable))
                        // Forwards the throwable and code but not the message.
                        function(
                            Result.Error(
                                throwable = result.throwable,
                                errorCode = result.errorCode
                            )
                        )
                    }
                    Result.Loading -> Unit
                }
            }
        } catch (cause: Throwable) {
            // Covers a failed cast, null data and exceptions from the use case.
            function(
                Result.Error(
                    throwable = cause
                )
            )
        }
    }

    override val type: PaymentType
        get() = PaymentType.WALLET
}

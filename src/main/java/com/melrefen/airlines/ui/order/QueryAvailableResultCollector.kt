/*
 * Handles the wallet availability query. On success it opens the wallet pay page with the returned
 * account type codes, or toasts that the wallet is unavailable when there are none. Errors toast
 * their message.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.QueryAvailableResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.ApiUtil
import com.zalnolia.melrefen.R
import com.zalnolia.hnairlib.util.CollectionUtil
import kotlinx.coroutines.flow.FlowCollector

class QueryAvailableResultCollector(val fragment: PayOrderFragment):
    FlowCollector<Result<QueryAvailableResult?>> {
    override suspend fun emit(value: Result<QueryAvailableResult?>) {
        fragment.loadingManager.hide()
        if (value is Result.Success) {
            // A success is expected to carry data, because a null body throws here.
            val queryAvailableResult = value.data!!
            val accountTypeCodes = queryAvailableResult.accountTypeCodes
            // Null and empty code lists take the same unavailable path.
            if (accountTypeCodes == null || CollectionUtil
                    .isEmpty(accountTypeCodes)
            ) {
                fragment.showToast(fragment.getString(R.string.ticket_book__pay_order_wallet_not_available))
            } else {
                fragment.jumpToWalletPayPage(accountTypeCodes)
            }
        } else if (value is Result.Error) {
            fragment.showToast(ApiUtil.getThrowableMsg(value.throwable))
        }
        fragment.payOrderViewModel.onQueryAvailableResultConsumed()
    }
}

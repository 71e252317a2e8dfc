/*
 * Reacts to the SMS code sending result: a success shows a fixed toast, an error shows the
 * throwable's message, and every result is then reported consumed.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.PaySendCodeResult
import com.melrefen.airlines.base.Result
import com.melrefen.airlines.repo.common.ApiUtil
import com.zalnolia.hnairlib.util.ToastUtil
import kotlinx.coroutines.flow.FlowCollector

class PaySendCodeResultCollector(val fragment: PayOrderFragment):
    FlowCollector<Result<PaySendCodeResult>> {
    override suspend fun emit(value: Result<PaySendCodeResult>) {
        if (value is Result.Success) {
            ToastUtil.show(fragment.context, "短信发送成功")
            // The show time is recorded only while the bank popup is visible; a hidden or missing
            // popup is left untouched.
            if (fragment.eRMBBankPopupWindow?.isShowing == true) {
                fragment.eRMBBankPopupWindow!!.saveShowTime()
            }
        } else if (value is Result.Error) {
            val throwable = value.throwable
            fragment.showToast(ApiUtil.getThrowableMsg(throwable))
        }
        fragment.payOrderViewModel.onPaySendCodeResultConsumed()
    }
}

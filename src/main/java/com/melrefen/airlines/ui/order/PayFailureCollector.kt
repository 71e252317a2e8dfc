/*
 * Handles the first payment failure notice. For the API failure code it shows a CMS dialog when
 * one is given and reports the failure to both listeners. For any other code it hands the code and
 * message to dealPayFailed.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.showIKnowDialogV2
import kotlinx.coroutines.flow.FlowCollector
import wendu.dsbridge.R

/**
 * 支付失败通知
 * 用于collect(collector)方式
 */
internal class PayFailureCollector(private val fragment: PayOrderFragment) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        if (!fragment.hasShownPayFailureDialog) {
            // The flag is shared with PayFailureRetryCollector, so whichever of the two runs first
            // is the only one to act.
            fragment.hasShownPayFailureDialog = true
            if (fragment.errorCode == "ERROR_CODE_API_FAILURE") {
                val context = fragment.context
                if (context != null) {
                    // A null CMS value skips only the dialog, and the listener calls below still
                    // run.
                    value?.let {
                        showIKnowDialogV2(
                            it,
                            context,
                            fragment.getString(R.string.book_point_important_notification_title),
                            fragment.getString(com.zalnolia.melrefen.R.string.passenger_long_name_tip_config),
                            openOutside = true
                        )
                    }
                }
                fragment.mOnPayListener?.onPayFailed2("noToast")
                fragment.mOnTrackPayListener?.onPayFailed3(fragment.mPayMode, "" + fragment.errorCode)
            } else {
                fragment.dealPayFailed(fragment.errorCode, fragment.errorMsg)
            }
        }
    }
}

/*
 * Shows the CMS tips dialog for the first non-null value only; null values leave the flag
 * untouched, so a later value can still show it.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.repo.response.showIKnowDialogV2
import kotlinx.coroutines.flow.FlowCollector
import wendu.dsbridge.R

/**
 * 显示提示Dialog收集器
 * 用于collect(collector)方式
 */
internal class TipsDialogCollector(private val fragment: PayOrderFragment) :
    FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        if (value != null && !fragment.hasShownTips2IknowDialog) {
            fragment.hasShownTips2IknowDialog = true
            val context = fragment.context
            // The flag is already set, so if the fragment has no context at this point the dialog
            // is skipped for good.
            if (context != null) {
                showIKnowDialogV2(
                    value,
                    context,
                    fragment.getString(R.string.book_point_important_notification_title),
                    fragment.getString(com.zalnolia.melrefen.R.string.passenger_long_name_tip_config),
                    openOutside = true
                )
            }
        }
    }
}

/*
 * Finds the wallet refund tip text among cached CMS entries, or null when none applies.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.config.CmsHelper

class RefundWalletRuleTipCase {

    fun findRefundWalletTip(
        apiSource: ApiSource?,
        stopRefundTips: List<String>,
        isInBizSelect: Boolean
    ): String? {
        if (apiSource == null) return null
        if (apiSource == ApiSource.OJ) return null
        if (stopRefundTips.isEmpty()) return null
        // Only non-OJ sources with stop tips reach here. The first entry matching key, value and
        // business selection, and applying to every stop tip, wins. Its non-blank rich text is
        // preferred over its detail, and blank results become null.
        return AppInjector.cmsManager.getCmsCache("tips2")
            .firstOrNull { cms ->
                CmsHelper.matchesKey(cms, "REFUND_CHANGE_EXTRA_TIPS")
                        && cms.valValue == "rc_wallet_tips"
                        && CmsHelper.matchesBizSelect(cms, isInBizSelect)
                        && stopRefundTips.all { CmsHelper.appliesTo(cms, it) }
            }.let { it?.richText?.takeIf { text -> text.isNotBlank() }.orEmpty().ifEmpty { it?.detail.orEmpty() } }
            .takeIf { it.isNotBlank() }
    }

    companion object
}

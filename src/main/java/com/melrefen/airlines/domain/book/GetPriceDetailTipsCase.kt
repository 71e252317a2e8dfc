/*
 * Selects the price-detail tip text from CMS entries of the "tips2" config, either as a flow that
 * re-picks on each emission or as a one-off lookup of the current config. Both paths share
 * pickTips. It takes the first entry whose valValue is "price_detail_tips" and that matches the
 * international and cash flags, then strips div and paragraph tags from its rich text. It yields
 * null when nothing matches or the text is blank.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.di.AppInjector
import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 价格明细 Tips（tips2 / price_detail_tips）。
 */
class GetPriceDetailTipsCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<GetPriceDetailTipsCase.Params, String?>() {

    data class Params(
        val isInternational: Boolean,
        val isCash: Boolean
    )

    override fun createObservable(params: Params): Flow<String?> {
        return cmsManager.config(CONFIG_CODE_DETAIL_TIPS)
            .map { items -> pickTips(params.isInternational, params.isCash, items) }
    }

    companion object {
        private const val CONFIG_CODE_DETAIL_TIPS = "tips2"
        private const val COL_TIPS = "price_detail_tips"

        fun isPriceDetailTips(item: CmsInfo): Boolean =
            item.valValue == COL_TIPS

        fun pickTips(
            isInternational: Boolean,
            isCash: Boolean,
            items: List<CmsInfo>
        ): String? {
            // When several entries match, firstOrNull means only the earliest one in list order is
            // used.
            val tips = items
                .firstOrNull { item ->
                    isPriceDetailTips(item) &&
                        CmsHelper.matchesInternational(item, isInternational) &&
                        CmsHelper.matchesCash(item, isCash)
                }
                ?.richText
                ?.removeDivAndParagraphTags()
            // Text that is blank after tag stripping becomes null, so callers need only one null
            // check.
            return tips.takeUnless { it.isNullOrBlank() }
        }

        @JvmStatic
        fun loadTips(isInternational: Boolean, isCash: Boolean): String? {
            // This reads through the global injector synchronously, so callers without injection
            // or coroutines can use it.
            val items = AppInjector.cmsManager
                .currentConfig(CONFIG_CODE_DETAIL_TIPS)
            return pickTips(isInternational, isCash, items)
        }
    }
}

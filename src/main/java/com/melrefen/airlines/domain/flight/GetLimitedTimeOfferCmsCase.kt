/*
 * Chooses the limited-time offer entry from the CMS config. invoke suspends until the HQPromotion
 * config stops reporting Loading, then reads the current list. selectOffer keeps only entries
 * whose valValue contains xsyh in any case.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.base.Result
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.first

class GetLimitedTimeOfferCmsCase @Inject constructor(
    private val cmsManager: CmsManager
) {
    companion object {}

    // 先等待 CMS 配置加载完成，再读取最新配置
    suspend operator fun invoke(productCode: String?): CmsInfo? {
        cmsManager.fetchConfig("HQPromotion").first { it !is Result.Loading }
        val configs = cmsManager.configFlow("HQPromotion").first()
        return selectOffer(configs, productCode)
    }

    fun selectOffer(
        configs: List<CmsInfo>,
        productCode: String?
    ): CmsInfo? {
        val offers = configs.filter {
            it.valValue?.contains("xsyh", ignoreCase = true) == true
        }
        if (productCode.isNullOrBlank()) {
            return offers.firstOrNull { it.productCodes.isNullOrBlank() }
        }
        val productSpecific = offers.firstOrNull {
            !it.productCodes.isNullOrBlank() && CmsHelper.containsProductCode(it, productCode)
        }
        // An entry that lists the product code takes priority over a generic entry. For example,
        // with productCode A, an entry listing A wins; if none does, the first entry with blank
        // productCodes is returned, and otherwise null.
        return productSpecific ?: offers.firstOrNull { it.productCodes.isNullOrBlank() }
    }
}

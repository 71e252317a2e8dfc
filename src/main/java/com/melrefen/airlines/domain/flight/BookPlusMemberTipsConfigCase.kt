/*
 * Emits the first entry of the "ffhy" CMS config whose valValue is "FFHY_BOOK_TIP" and that passes
 * both CmsHelper checks for the given international flag and product category, or null when none
 * matches. The search runs again for every config list the flow emits.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class BookPlusMemberTipsConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<BookPlusMemberTipsConfigCase.Params, CmsInfo?>() {

    data class Params(
        val isInternational: Boolean,
        val productCategory: String?
    )

    override fun createObservable(params: Params): Flow<CmsInfo?> {
        /**
         * When several entries match, the earliest one in the list wins.
         */
        return cmsManager.configFlow("ffhy").map { configs ->
            configs.firstOrNull {
                it.valValue == "FFHY_BOOK_TIP" &&
                    CmsHelper.matchesInternational(it, params.isInternational) &&
                    CmsHelper.matchesProductCategory(it, params.productCategory)
            }
        }
    }
}

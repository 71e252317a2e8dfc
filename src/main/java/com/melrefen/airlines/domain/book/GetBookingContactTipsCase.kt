/*
 * Finds the booking-contact tip in the "tips2" CMS list for the given airline codes and strips div
 * and paragraph tags from its rich text.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import com.zalnolia.hnairlib.utils.removeDivAndParagraphTags
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetBookingContactTipsCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<GetBookingContactTipsCase.Params, String?>() {
    data class Params(val airlineCodes: List<String>)

    override fun createObservable(params: Params): Flow<String?> {
        /**
         * Emits the first entry that matches both the tip key and the airlines, or null when none
         * matches or its rich text is null.
         */
        return cmsManager.configFlow("tips2").map { list ->
            list.find { isBookingContactTip(it) && CmsHelper.matchesAirlineCodes(it, params.airlineCodes) }?.richText?.removeDivAndParagraphTags()
        }
    }

    companion object {
        private fun isBookingContactTip(cmsInfo: CmsInfo): Boolean {
            // An entry matches when either its type or its value field carries the key.
            return cmsInfo.type == "booking_contact_tips" || cmsInfo.valValue == "booking_contact_tips"
        }
    }

}

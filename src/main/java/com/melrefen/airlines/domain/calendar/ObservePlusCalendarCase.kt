/*
 * For each emission of the "tips2" CMS list, emits the first entry that is a plus-calendar tip and
 * that CmsHelper.isAvailable accepts, or null when none qualifies. A fetch of the same key is
 * requested before the list flow is returned.
 */
package com.melrefen.airlines.domain.calendar

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class ObservePlusCalendarCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, CmsInfo?>() {
    override fun createObservable(params: Unit): Flow<CmsInfo?> {
        cmsManager.fetchCms("tips2")
        return cmsManager.configFlow("tips2").map { cmsInfoList ->
            cmsInfoList.firstOrNull { cmsInfo ->
                if (isPlusCalendarTip(cmsInfo)) {
                    // Availability is checked only for entries that already match as a
                    // plus-calendar tip.
                    CmsHelper.isAvailable(cmsInfo)
                } else {
                    false
                }
            }
        }
    }

    companion object {
        fun isPlusCalendarTip(cmsInfo: CmsInfo): Boolean {
            // Matches "plusCalendar" in either valValue or type, ignoring case. A null field
            // counts as no match.
            return cmsInfo.valValue?.equals("plusCalendar", ignoreCase = true) == true ||
                cmsInfo.type?.equals("plusCalendar", ignoreCase = true) == true
        }
    }
}

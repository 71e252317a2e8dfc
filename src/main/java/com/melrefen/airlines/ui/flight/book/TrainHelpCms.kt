/*
 * Returns the help CMS content only when processInfo.isInter is true, and null when either
 * argument is null.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

internal fun BookFlightViewModel.trainHelpCms(cmsInfo: CmsInfo?, processInfo: TicketProcessInfo?): CmsInfo? {
    return if (cmsInfo == null || processInfo == null) {
        null
    } else {
        cmsInfo.takeIf { processInfo.isInter }
    }
}

/*
 * Accepts a CMS info value and ignores it, returning Unit immediately.
 */
package com.melrefen.airlines.ui.trips.view

import com.melrefen.airlines.repo.response.CmsInfo

internal object TripItemViewInfoSecondAction : (CmsInfo) -> Unit {
    override fun invoke(value: CmsInfo) {
    }
}

/*
 * Stores each emitted CMS info on the view model, so only the most recent emission is kept there.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class CmsInfoCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<CmsInfo> {
    override suspend fun emit(value: CmsInfo) {
        model.cmsInfo = value
    }
}

/*
 * Stores each emitted CmsInfo in the view model's backCmsInfo, including null, and overwrites
 * whatever that field held before.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class RobTicketTipCollector(private val model: FlightListViewModel) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        // 日志文本，未输出
        "flightRobTicketTips result: ${value?.valValue}"
        model.backCmsInfo = value
    }
}

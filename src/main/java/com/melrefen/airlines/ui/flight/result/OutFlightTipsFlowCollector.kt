/*
 * Emits the out-flight tip text found in each CMS list, or null when there is none.
 */
package com.melrefen.airlines.ui.flight.result

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class OutFlightTipsFlowCollector(
    private val collector: FlowCollector<String?>
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        // Uses the first entry with the ticketList_outFlightTips key. Trimming means "  Note "
        // emits "Note", while a blank or missing richText emits null.
        val tip = value
            .firstOrNull { it.valValue == "ticketList_outFlightTips" }
            ?.richText?.trim().takeUnless { it.isNullOrEmpty() }
        collector.emit(tip)
    }
}

/*
 * Maps each list emitted upstream to its first entry whose type is trip_other_ticket and whose
 * title is non-blank; if none matches, including on an empty list, it emits null.
 */
package com.melrefen.airlines.ui.trips

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class CmsInfoCollector(private val collector: FlowCollector<CmsInfo?>) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        collector.emit(
            value.find { "trip_other_ticket" == it.type && !it.title.isNullOrBlank() }
        )
    }
}

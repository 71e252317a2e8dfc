/*
 * Maps each emitted CMS info list to a single entry, or to null, for downstream collectors.
 */
package com.melrefen.airlines.ui.home

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialMap2(
    private val flow: Flow<List<CmsInfo>>,
) : Flow<CmsInfo?> {
    override suspend fun collect(collector: FlowCollector<CmsInfo?>) {
        flow.collect(object : FlowCollector<List<CmsInfo>> {
            override suspend fun emit(value: List<CmsInfo>) {
                // Picks the first entry whose valValue equals AI_SERVER_MESSAGE; an empty list or
                // a list with no match emits null.
                val item = value.find {
                    it.valValue == "AI_SERVER_MESSAGE"
                }
                collector.emit(item)
            }
        })
    }
}

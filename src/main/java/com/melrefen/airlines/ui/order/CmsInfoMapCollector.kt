/*
 * Forwards each CMS item to the downstream collector after CmsHelper.transform with the fixed list
 * and source; null items are forwarded as null without calling transform.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.data.model.ApiSource
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class CmsInfoMapCollector(
    private val collector: FlowCollector<CmsInfo?>,
    private val list: List<CmsInfo>,
    private val source: ApiSource?,
) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        collector.emit(
            value?.let { CmsHelper.transform(it, list, source) }
        )
    }
}

/*
 * Rebuilds the order page's flight tag rows from each emitted CMS list, dropping entries with
 * blank titles and placing each remaining tag, as an outlined tag view, into one of two containers
 * chosen by how many tags are left.
 */
package com.melrefen.airlines.ui.order

import android.view.View
import com.melrefen.airlines.model.flight.FlightTag
import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.view.FlightTagViewUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * 航班标签更新
 * 用于collect(collector)方式
 */
internal class FlightTagCollector(private val fragment: PayOrderFragment) :
    FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        // 过滤掉 title 为空的标签
        val filteredTags = value.filter { !it.title.isNullOrBlank() }

        // Both containers are cleared first, so switching from one to the other never leaves stale
        // tags in the one no longer used.
        fragment.flightTags.removeAllViews()
        fragment.flightTagsLess.removeAllViews()

        // 少于两个标签时显示在 flightTagsLess
        val container =
            if (filteredTags.size < 2) {
                fragment.flightTags.visibility = View.GONE
                fragment.flightTagsLess
            } else {
                fragment.flightTagsLess.visibility = View.GONE
                fragment.flightTags
            }

        for (item in filteredTags) {
            val flightTag =
                FlightTagViewUtils.createTagView(fragment.requireContext()).apply {
                    FlightTagViewUtils.bindOutlinedTag(this, FlightTag(item))
                }
            container.addView(flightTag)
        }
        // 如果有标签就显示容器
        container.visibility = if (filteredTags.isEmpty()) View.GONE else View.VISIBLE
    }
}

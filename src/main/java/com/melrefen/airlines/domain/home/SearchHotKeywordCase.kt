/*
 * Turns the CMS "search" entries into placeholder keywords that are emitted only while the
 * visibility flag is true. combineTransform runs the block with the latest visibility and keyword
 * list. One keyword is emitted once. Several keywords are rotated by loopEmit, which reads
 * visibleFlow's current value before each emission and stops when it is false.
 */
package com.melrefen.airlines.domain.home

import androidx.compose.runtime.internal.StabilityInferred
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.map
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class SearchHotKeywordCase @Inject constructor(
    private val cmsManager: CmsManager
) {

    operator fun invoke(visibleFlow: StateFlow<Boolean>): Flow<String> {
        return combineTransform(visibleFlow, keywordFlow()) { visible, keywords ->
            if (visible) {
                when {
                    // A single keyword is emitted once, with no timer.
                    keywords.size == 1 -> emit(keywords[0])
                    keywords.size > 1 -> {
                        // With keywords A, B and C and visibility staying true, this emits A,
                        // waits 3 s, emits B, then C, and starts again at A.
                        loopEmit(keywords, visibleFlow)
                    }
                }
            }
        }
    }

    private fun keywordFlow(): Flow<List<String>> {
        return cmsManager.configFlow("search")
            .map { filterSearchKeywords(it) }
    }

    // Cycles through the keywords every 3 seconds for as long as they stay visible.
    private suspend fun FlowCollector<String>.loopEmit(
        list: List<String>,
        visibleFlow: StateFlow<Boolean>,
    ) {
        list.forEach { item ->
            if (visibleFlow.value) {
                emit(item)
                delay(3000)
            } else {
                // If visibility turns false during a delay, the loop ends at the next item's
                // check, up to 3 s later.
                return
            }
        }
        // A new pass starts only if the view is still visible after the last keyword's delay.
        if (visibleFlow.value) {
            loopEmit(list, visibleFlow)
        }
    }

    private fun filterSearchKeywords(list: List<CmsInfo>?): List<String> {
        // Keeps only entries whose searchPos is exactly "0" and whose name is non-empty, which
        // makes the `!!` below hold. A null list yields no keywords, so nothing is emitted.
        return list.orEmpty().filter { it.searchPos == "0" && !it.name.isNullOrEmpty() }
            .map { it.name!! }
    }

    companion object
}

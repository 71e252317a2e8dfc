/*
 * Observes the CMS "express" configuration and emits, on each update, only the entries tagged for
 * booking. A type string is split on "|" and an entry is kept only when one segment is exactly
 * "book".
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPostWayCase(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, List<CmsInfo>>() {
    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        // Keep only entries whose "|"-separated type list contains "book"
        return cmsManager.configFlow("express").map { value ->
            value.filter {
                // A null type drops the entry; for example "mail|book" splits into mail and book
                // and is kept, while "booking" is not.
                @Suppress("KotlinConstantConditions")
                it.type?.split(pipeRegex)
                    ?.takeIf { it.isNotEmpty() }?.contains(
                        "book"
                    ) ?: false
            }
        }
    }

    companion object {
        /**
         * The pipe is escaped because an unescaped "|" in a regex means alternation; keeping the
         * Regex in the companion compiles it once.
         */
        private val pipeRegex = "\\|".toRegex()
    }
}

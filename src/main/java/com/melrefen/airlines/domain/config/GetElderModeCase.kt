/*
 * Returns the elder-mode tip from the suggest rules, but only when the H5 cache holds a non-blank
 * "wzadataForApp" value.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.domain.ResultUseCase
import com.melrefen.airlines.h5.internal.H5Cache
import com.melrefen.airlines.repo.suggest.SuggestRepo
import javax.inject.Inject

class GetElderModeCase @Inject constructor(private val suggestRepo: SuggestRepo) : ResultUseCase<Unit, String?>() {

    override suspend fun doWork(param: Unit): String? {
        val accessibility = H5Cache.getValue("wzadataForApp")
        // A missing or blank cached value returns null without looking at the rules.
        return if (accessibility.isNullOrBlank()) null else {
            // the last matching rule wins
            val addr =
                suggestRepo.rules.findLast { it.api == "_elderMode" }?.tip
            // This is null when no rule has api "_elderMode".
            addr
        }
    }

}

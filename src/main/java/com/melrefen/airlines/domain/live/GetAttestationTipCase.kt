/*
 * Looks up the rich text of a CMS tip by key: it maps the "tips" config flow, emitting the text of
 * the last tip whose valValue equals params, or null if none does.
 */
package com.melrefen.airlines.domain.live

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetAttestationTipCase @Inject constructor(
    private val cmsManager: CmsManager,
) : ObserveUseCase<String, String?>() {
    override fun createObservable(params: String): Flow<String?> {
        return cmsManager.configFlow("tips")
            .map { tips ->
                tips.findLast { it.valValue == params }?.richText
            }
    }
}

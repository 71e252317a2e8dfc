/*
 * Watches the "tips2" CMS config and maps each emitted list to its first entry of type
 * "old_insurance_recommend", or null.
 */
package com.melrefen.airlines.domain

import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class OldInsuranceConfigCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Any, CmsInfo?>() {

    override fun createObservable(params: Any): Flow<CmsInfo?> {
        return cmsManager.configFlow("tips2").map {
            // An empty list or a list with no match emits null, not an exception.
            return@map it.firstOrNull { cms ->
                cms.type == "old_insurance_recommend"
            }
        }
    }

    companion object
}

/*
 * Observes the CMS "imgAndLink" configuration and, on each emission, keeps only the entries whose
 * type is "TRIPSLIDER". Every other type is dropped from the list the caller receives.
 */
package com.melrefen.airlines.domain.trips

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class TripsAdCase @Inject constructor(val cmsManager: CmsManager) :
    ObserveUseCase<Unit, List<CmsInfo>>() {
    override fun createObservable(params: Unit): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("imgAndLink").map { it.filter { it.type == "TRIPSLIDER" } }
    }
}

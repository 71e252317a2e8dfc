/*
 * Observes the CMS "ffhy" config and keeps only entries that CmsHelper reports valid and whose
 * valValue is one of three fixed benefit keys.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class FylPlusConfigCase @Inject constructor(
    private val cmsManager: CmsManager,
) :
    ObserveUseCase<Unit, List<CmsInfo>>() {

    /**
     * Each upstream emission maps to a new filtered list, so an emission with no matches yields an
     * empty list rather than being skipped.
     */
    override fun createObservable(params: Unit) =
        cmsManager.configFlow("ffhy")
            .map { it.filter { CmsHelper.isValid(it) && (it.valValue == "ffhy_benefit_2666" || it.valValue == "ffhy_benefit_666" || it.valValue == "ffhy_benefit_0") } }
}

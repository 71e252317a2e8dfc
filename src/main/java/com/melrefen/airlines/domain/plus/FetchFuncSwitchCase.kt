/*
 * Looks up a feature switch in the "funcSwitch" CMS config list. It emits the first entry whose
 * type equals the given string, or null when none does.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 功能开关
 */
class FetchFuncSwitchCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<String, CmsInfo?>() {

    override fun createObservable(param: String): Flow<CmsInfo?> {
        // No CmsHelper.isValid check is applied here, so an entry is chosen purely by matching its
        // type.
        return cmsManager.configFlow("funcSwitch")
            .map { configList ->
                configList.firstOrNull { it.type == param }
            }
    }
}

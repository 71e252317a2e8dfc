/*
 * For each "ffhy" config list emitted, yields every valid entry whose valValue is one of three
 * enter-switch keys, keeping list order.
 */
package com.melrefen.airlines.domain.plus

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.domain.config.CmsHelper
import com.melrefen.airlines.repo.config.CmsManager
import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class FetchBookPlusSwitchCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, List<CmsInfo>>() {

    /**
     * The Unit parameter carries no input. When nothing matches, an empty list is emitted rather
     * than null.
     */
    override fun createObservable(param: Unit): Flow<List<CmsInfo>> {
        return cmsManager.configFlow("ffhy")
            .map { configList ->
                configList.toString()
                // Duplicates are not removed, so two valid entries with the same key both pass
                // through.
                configList.filter { info ->
                    CmsHelper.isValid(info) && (info.valValue == "FFHY_LOGOUT_ENTER" ||
                            info.valValue == "FFHY_MY_ENTER_NO" || info.valValue == "FFHY_MY_ENTER_YES")
                }
            }
    }
}

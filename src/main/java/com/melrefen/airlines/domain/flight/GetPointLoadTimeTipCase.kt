/*
 * Watches the CMS config list under the tips tag and maps each emission to the rich text of the
 * entry whose valValue is buy_point_x_second, or null when no entry matches.
 */
package com.melrefen.airlines.domain.flight

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetPointLoadTimeTipCase @Inject constructor(val cmsManager: CmsManager) :
    ObserveUseCase<Unit, String?>() {

    companion object {
        private const val TAG_TIPS = "tips"
        private const val KEY_POINT_LOAD_TIME_X = "buy_point_x_second"
    }

    override fun createObservable(parameters: Unit): Flow<String?> {
        return cmsManager.configFlow(TAG_TIPS).map {
            // findLast means a later duplicate entry wins over an earlier one.
            val cmsInfo = it.findLast { cms ->
                cms.valValue == KEY_POINT_LOAD_TIME_X
            }
            cmsInfo?.richText
        }
    }
}

/*
 * Emits, each time the "funcSwitch" CMS config list updates, whether the entry typed "YYBXPZSM"
 * has switchOn set to "1".
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

/**
 * 预定页发票功能开关
 */
class ObservePreBookReceiptFuncSwitchCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, Boolean>() {

    override fun createObservable(params: Unit): Flow<Boolean> {
        // If no entry has that type, or switchOn is null or any other string, the flow emits
        // false.
        return cmsManager.configFlow("funcSwitch").map { dataList ->
            dataList.find { it.type == "YYBXPZSM" }?.switchOn == "1"
        }
    }
}

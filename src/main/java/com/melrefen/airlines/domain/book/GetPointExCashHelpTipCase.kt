/*
 * Streams the rich text of the last "tips" CMS entry whose valValue is "points_pay_not_supported".
 * The value is null when no entry has that key or its rich text is null.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.domain.ObserveUseCase
import com.melrefen.airlines.repo.config.CmsManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject

class GetPointExCashHelpTipCase @Inject constructor(
    private val cmsManager: CmsManager
) : ObserveUseCase<Unit, String?>() {

    override fun createObservable(params: Unit): Flow<String?> {
        return cmsManager
            .configFlow("tips")
            .map {
                it.lastOrNull { it.valValue == "points_pay_not_supported" }?.richText
            }
    }
}

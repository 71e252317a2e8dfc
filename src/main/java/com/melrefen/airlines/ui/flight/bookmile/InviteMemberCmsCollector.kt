/*
 * From each emitted CMS list, takes the first entry whose valValue is "bookInviteMember" and puts
 * it in the view model's estimate state.
 */
package com.melrefen.airlines.ui.flight.bookmile

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.FlowCollector

class InviteMemberCmsCollector(
    private val model: BookMileFlightViewModel
) : FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        val cpList = value.filter { it.valValue == "bookInviteMember" }
        // With no match, the previous estimate state is left unchanged.
        if (cpList.isNotEmpty()) {
            model.estimateState.value = cpList[0]
        }
    }
}

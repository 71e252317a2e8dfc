/*
 * Takes the first CMS entry whose value key is bookInviteMember and posts it to the view model's
 * invite member live data.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.repo.response.CmsInfo

import kotlinx.coroutines.flow.FlowCollector

internal class InviteMemberCollector(private val model: BookFlightViewModel) :
    FlowCollector<List<CmsInfo>> {
    override suspend fun emit(value: List<CmsInfo>) {
        val inviteMemberCms = value.filter { it.valValue == "bookInviteMember" }
        // An emission with no match leaves the earlier value in place.
        if (inviteMemberCms.isNotEmpty()) {
            model.inviteMemberLiveData.value = inviteMemberCms[0]
        }
    }
}

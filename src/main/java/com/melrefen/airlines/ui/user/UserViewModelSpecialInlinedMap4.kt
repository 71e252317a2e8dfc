/*
 * Maps a flow of membership card entry configs to a flow of their ready flags.
 * UserViewModelSpecialInlinedMap42 reads ready from each config as it arrives.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.domain.plus.MembershipCardEntryConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap4 internal constructor(
	private val flow: Flow<MembershipCardEntryConfig>
) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) {
		 flow.collect(com.melrefen.airlines.ui.user.UserViewModelSpecialInlinedMap42<MembershipCardEntryConfig>(collector))
	}
}

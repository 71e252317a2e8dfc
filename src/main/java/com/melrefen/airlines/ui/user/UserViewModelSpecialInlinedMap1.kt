/*
 * Flow of CMS lists that collects the upstream flow anew for each collector. Each list passes
 * through UserViewModelSpecialInlinedMap12, which re-emits it downstream as received.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap1 internal constructor(
	private val flow: Flow<List<CmsInfo>>
) : Flow<List<CmsInfo>> {
	override suspend fun collect(collector: FlowCollector<List<CmsInfo>>) {
		 flow.collect(com.melrefen.airlines.ui.user.UserViewModelSpecialInlinedMap12<List<CmsInfo>>(collector))
	}
}

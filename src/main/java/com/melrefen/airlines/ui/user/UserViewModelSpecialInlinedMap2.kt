/*
 * Wraps a flow of CMS lists. Each collect starts the upstream flow and routes every list through
 * UserViewModelSpecialInlinedMap22 to the downstream collector.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.response.CmsInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap2 internal constructor(
	private val flow: Flow<List<CmsInfo>>
) : Flow<List<CmsInfo>> {
	override suspend fun collect(collector: FlowCollector<List<CmsInfo>>) {
		 flow.collect(com.melrefen.airlines.ui.user.UserViewModelSpecialInlinedMap22<List<CmsInfo>>(collector))
	}
}

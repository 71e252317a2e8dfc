/*
 * Turns a flow of navigation actions into a flow of Event-wrapped actions. Each emission is
 * delegated to UserViewModelSpecialInlinedMap32, which gives every action its own new Event.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.common.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap3 internal constructor(
	private val flow: Flow<UserNavigationAction>
) : Flow<Event<out UserNavigationAction>> {
	override suspend fun collect(collector: FlowCollector<Event<out UserNavigationAction>>) {
		 flow.collect(com.melrefen.airlines.ui.user.UserViewModelSpecialInlinedMap32<UserNavigationAction>(collector))
	}
}

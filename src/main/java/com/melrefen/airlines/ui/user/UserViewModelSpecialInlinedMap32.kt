/*
 * Casts each incoming value to the navigation action type and emits it downstream inside a new
 * Event.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.repo.common.Event
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap32<T : UserNavigationAction>(
	private val collector: FlowCollector<Event<out T>>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		collector.emit(Event(value as T))
	}
}

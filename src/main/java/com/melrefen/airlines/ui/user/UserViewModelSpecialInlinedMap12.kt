/*
 * Forwards each upstream value to the wrapped collector after an unchecked cast to T. A wrong type
 * therefore fails only where it is used.
 */
package com.melrefen.airlines.ui.user

import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap12<T>(
	private val collector: FlowCollector<T>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// debug message; built but never logged
		StringBuilder().append("configService result: ").append(value)
		collector.emit(value as T)
	}
}

/*
 * Passes every value straight to the wrapped collector. Because the cast to T is unchecked, type
 * errors surface downstream.
 */
package com.melrefen.airlines.ui.user

import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap22<T>(
	private val collector: FlowCollector<T>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		// debug message; built but never logged
		StringBuilder().append("userService result: ").append(value)
		collector.emit(value as T)
	}
}

/*
 * Emits only the ready flag of each incoming value. Any value that is not a
 * MembershipCardEntryConfig throws ClassCastException here.
 */
package com.melrefen.airlines.ui.user

import com.melrefen.airlines.domain.plus.MembershipCardEntryConfig
import kotlinx.coroutines.flow.FlowCollector

class UserViewModelSpecialInlinedMap42<T>(
	private val collector: FlowCollector<Boolean>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		collector.emit((value as MembershipCardEntryConfig).ready)
	}
}

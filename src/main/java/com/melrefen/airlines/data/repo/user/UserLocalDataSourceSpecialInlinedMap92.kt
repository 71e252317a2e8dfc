/*
 * A collector that maps each received user, possibly null, to its userType and passes that
 * downstream.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.User
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

class UserLocalDataSourceSpecialInlinedMap92<T>(
    val downstream: FlowCollector<String?>,
) : FlowCollector<T> {

    @InternalCoroutinesApi
    override suspend fun emit(value: T) {
        // A null user emits null rather than failing, while a non-User value throws.
        val it = value as User?
        downstream.emit(it?.userType)
    }
}

/*
 * A collector that converts each received value to a tag list through UserLocalDataSource and
 * forwards that list downstream.
 */
package com.melrefen.airlines.data.repo.user

import com.melrefen.airlines.data.model.user.UserTag
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector

class UserLocalDataSourceSpecialInlinedMap82<T>(
    val downstream: FlowCollector<List<UserTag>>,
    val source: UserLocalDataSource,
) : FlowCollector<T> {

    @InternalCoroutinesApi
    override suspend fun emit(value: T) {
        // A null or non-String value makes this cast throw, which ends the collection.
        val it: String = value as String
        val tags = source.bridgeMapUserShowTagFrom(it)
        downstream.emit(tags)
    }
}

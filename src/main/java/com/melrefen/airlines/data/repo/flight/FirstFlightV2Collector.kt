/*
 * Adapts a Boolean result collector to any Result: Error and Loading pass through, while a Success
 * of any payload is forwarded as Success(true).
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

class FirstFlightV2Collector(
    val collector: FlowCollector<Result<Boolean>>
) : FlowCollector<Result<*>> {
    override suspend fun emit(value: Result<*>) {
        collector.emit(when (value) {
            is Result.Error -> value
            Result.Loading -> Result.Loading
            is Result.Success<*> -> Result.Success(true)
        })
    }
}

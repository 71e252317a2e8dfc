/*
 * Wraps a flow of results so its collectors see Success(true) in place of data; each collect
 * starts a new collection of the source.
 */
package com.melrefen.airlines.data.repo.flight

import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FirstFlightV2Flow(
    val source: Flow<Result<*>>,
) : Flow<Result<Boolean>> {
    override suspend fun collect(
        collector: FlowCollector<Result<Boolean>>
    ) {
        // 拦截source Success以后的原始数据, 替换为Success(true)
        source.collect(FirstFlightV2Collector(collector))
    }
}

/*
 * Wraps one suspending job so it can be called directly or collected as a Flow.
 */
package com.melrefen.airlines.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

abstract class ResultUseCase<in P, R> {

    abstract suspend fun doWork(params: P): R

    suspend fun executeSync(params: P): R = doWork(params)

    /**
     * The flow is cold, so doWork runs again on each collection.
     */
    operator fun invoke(params: P): Flow<R> = flow {
        emit(doWork(params))
    }
}

/*
 * Defines a base for parameterised suspending operations that can be run directly or as a flow of
 * status values. The flow emits a started status, runs execute under a time limit, then emits
 * success. A timeout, or any other exception thrown upstream, becomes an error status instead of
 * ending the flow with an exception.
 */
package com.melrefen.airlines.domain

import com.melrefen.airlines.base.InvokeError
import com.melrefen.airlines.base.InvokeStarted
import com.melrefen.airlines.base.InvokeStatus
import com.melrefen.airlines.base.InvokeSuccess
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeout

abstract class UseCase<in P : Any> {

    companion object {
        @JvmField
        val DEFAULT_TIMEOUT_MS: Long = TimeUnit.MINUTES.toMillis(10)
    }

    abstract suspend fun execute(parameters: P)

    suspend fun executeAndAwait(parameters: P) {
        execute(parameters)
    }

    /**
     * Runs [execute] and reports its progress as [InvokeStatus] values; a timeout or any
     * other failure is emitted as [InvokeError].
     */
    operator fun invoke(
        parameters: P,
        timeoutMs: Long = DEFAULT_TIMEOUT_MS
    ): Flow<InvokeStatus> = flow {
        try {
            // The limit also covers the two emits, so time a slow collector spends handling them
            // counts against the budget.
            withTimeout(timeoutMs) {
                emit(InvokeStarted)
                execute(parameters)
                emit(InvokeSuccess)
            }
        } catch (t: TimeoutCancellationException) {
            // Catching the timeout here turns it into an error value rather than letting it
            // propagate as a cancellation.
            emit(InvokeError(t))
        }
    }.catch { t ->
        emit(InvokeError(t))
    }

    /**
     * Always uses DEFAULT_TIMEOUT_MS.
     */
    fun invokeAsFlow(parameters: P): Flow<InvokeStatus> = invoke(parameters)
}

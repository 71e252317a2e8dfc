/*
 * Serializes calls into an OCR SDK through one coroutine that drains an unbounded channel of
 * suspend lambdas. Callers register a Session with initialize, run work with execute and end it
 * with release, and the first two await a CompletableDeferred that the queued lambda fills. The
 * active-session set is read and changed only inside queued lambdas, so its checks apply in queue
 * order.
 */
package com.melrefen.airlines.ocr

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Singleton
internal class SerialSdkOperationQueue(dispatcher: CoroutineDispatcher) {
    @Inject constructor() : this(Dispatchers.IO)

    private val scope = CoroutineScope(SupervisorJob() + dispatcher)
    private val channel = Channel<suspend () -> Any?>(Channel.UNLIMITED)
    private val sessions = mutableSetOf<Session>()

    init {
        // Runs queued SDK operations one at a time, in submission order.
        scope.launch {
            for (operation in channel) {
                operation()
            }
        }
    }

    fun createSession(): Session = Session()

    fun enqueue(operation: suspend () -> Unit) {
        // With unlimited capacity trySend never suspends or drops, and it fails only once the
        // channel is closed.
        val result = channel.trySend(operation)
        if (!result.isSuccess) {
            throw IllegalStateException("OCR SDK operation queue is unavailable")
        }
    }

    suspend fun <T> execute(session: Session, operation: suspend () -> T): T {
        val result = CompletableDeferred<Any?>()
        enqueue {
            try {
                // release sets this flag before its removal is queued, so operations for the
                // session still waiting in the queue fail here.
                if (session.released.get()) {
                    throw IllegalStateException("OCR SDK session has already been released")
                }
                if (!sessions.contains(session)) {
                    throw IllegalStateException("OCR SDK session is not active")
                }
                result.complete(operation())
            } catch (error: Throwable) {
                result.completeExceptionally(error)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return result.await() as T
    }

    suspend fun <T> initialize(session: Session, operation: suspend () -> T): T {
        val result = CompletableDeferred<Any?>()
        enqueue {
            try {
                if (session.released.get()) {
                    throw IllegalStateException("OCR SDK session has already been released")
                }
                // add returns false for a session already in the set, so a second initialize fails
                // instead of rerunning the SDK setup.
                if (!sessions.add(session)) {
                    throw IllegalStateException("OCR SDK session has already been initialized")
                }
                result.complete(operation())
            } catch (error: Throwable) {
                result.completeExceptionally(error)
            }
        }

        @Suppress("UNCHECKED_CAST")
        return result.await() as T
    }

    fun release(session: Session, operation: () -> Unit) {
        // Only the first release of a session enqueues anything, and later calls return at once.
        if (!session.released.compareAndSet(false, true)) {
            return
        }
        enqueue {
            // The release operation only runs once the last active session is gone.
            val wasActive = sessions.remove(session)
            // Example: with A and B initialized, releasing A leaves B, so nothing runs. Releasing
            // B then empties the set and runs the operation, and runCatching drops any failure it
            // throws.
            if (wasActive && sessions.isEmpty()) {
                runCatching { operation() }
            }
        }
    }

    class Session {
        val released = AtomicBoolean(false)
    }
}

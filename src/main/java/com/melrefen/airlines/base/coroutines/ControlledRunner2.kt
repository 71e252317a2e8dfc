package com.melrefen.airlines.base.coroutines

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.yield

/**
 * Runs one task per key at a time. [joinPreviousOrRun] lets a caller share the result of the
 * task already running under the same key instead of starting another; [cancelPreviousThenRun]
 * replaces it.
 */
class ControlledRunner2<T> {
    private val activeTasks = ConcurrentHashMap<Any, Deferred<T>>()

    // ConcurrentHashMap takes no null keys.
    private fun keyOf(key: Any?): Any = key ?: NULL_KEY

    suspend fun joinPreviousOrRun(key: Any?, block: suspend () -> T): T {
        val k = keyOf(key)
        // A cancelled task (its caller's load was replaced) has no result to share: a new one runs.
        activeTasks[k]?.takeUnless { it.isCancelled }?.let { return it.await() }
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTasks.remove(k, newTask) }
            while (true) {
                val current = activeTasks.putIfAbsent(k, newTask)
                if (current == null) {
                    return@coroutineScope newTask.await()
                }
                if (!current.isCompleted && !current.isCancelled) {
                    newTask.cancel()
                    return@coroutineScope current.await()
                }
                // A finished or cancelled task not yet removed: let its completion handler run, then retry.
                activeTasks.remove(k, current)
                yield()
            }
            @Suppress("UNREACHABLE_CODE")
            throw IllegalStateException()
        }
    }

    /** Same as [joinPreviousOrRun]. */
    suspend fun runKeyed(key: Any?, block: suspend () -> T): T = joinPreviousOrRun(key, block)

    suspend fun cancelPreviousThenRun(key: Any?, block: suspend () -> T): T {
        val k = keyOf(key)
        activeTasks[k]?.cancelAndJoin()
        return coroutineScope {
            val newTask = async(start = CoroutineStart.LAZY) { block() }
            newTask.invokeOnCompletion { activeTasks.remove(k, newTask) }
            while (true) {
                val previous = activeTasks.put(k, newTask)
                if (previous == null || previous === newTask) break
                previous.cancelAndJoin()
                if (activeTasks[k] === newTask) break
            }
            newTask.await()
        }
    }

    /** Cancels the task running under [key]; false when none was running. */
    fun cancel(key: Any?): Boolean {
        val task = activeTasks.remove(keyOf(key)) ?: return false
        task.cancel()
        return true
    }

    /** Cancels every running task. */
    fun cancelAll() {
        val tasks = activeTasks.values.toList()
        activeTasks.clear()
        tasks.forEach { it.cancel() }
    }

    private companion object {
        val NULL_KEY = Any()
    }
}

/*
 * Runs a once-per-second countdown in the activity's lifecycleScope, so it stops when the activity
 * is destroyed, and returns the launched Job for early cancellation.
 */
package com.melrefen.airlines.base.utils

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

fun ComponentActivity.countDown(
    time: Int,
    start: CoroutineScope.() -> Unit, end: () -> Unit, next: (Int) -> Unit
) = lifecycleScope.launch {
    flow {
        // Emits time down to 0, each after a one-second wait: time 3 ticks 3, 2, 1, 0 at 1 to 4
        // seconds; a negative time emits nothing.
        for (i in time downTo 0) {
            if (isActive) { //every tick if job is not cancelled
                delay(1000L)
                emit(i)
            }
        }
    }.onStart {
        start()
    }.onCompletion {
        // Runs on normal finish, error or cancellation; catch then swallows any error.
        end()
    }.catch {
        it.message
    }.collect {
        next(it)
    }
}

/*
 * Process-wide clock publishing current epoch milliseconds through a StateFlow, refreshed each
 * second while the background coroutine runs and also on demand by updateCurrentTime.
 */
package com.melrefen.airlines.data.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object TimerManager {

    private val currentTime = MutableStateFlow(System.currentTimeMillis())
    val currentTimeFlow: StateFlow<Long> = currentTime

    private var timerJob: Job? = null

    fun startTimer() {
        // An existing job that has not completed blocks a relaunch, so repeated calls keep a
        // single ticker; after stopTimer clears it, a fresh one starts.
        if (timerJob != null && timerJob?.isCompleted != true) return
        timerJob = CoroutineScope(Dispatchers.Default).launch {
            while (true) {
                currentTime.emit(System.currentTimeMillis())
                delay(1000L) // 每秒发出一次新的当前时间戳
            }
        }
    }

    fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    fun updateCurrentTime() {
        currentTime.value = System.currentTimeMillis()
    }
}

/*
 * Holds callbacks until a service instance is supplied, then hands that instance to them. submit
 * dispatches at once when a service is held; otherwise it queues the call and starts a 10-second
 * timeout coroutine in scope. onConnected drains the queue in order and cancels those timers, and
 * destroy fails whatever is still queued. The service, destroyed flag and pending list are plain
 * unsynchronised fields shared with the timeout coroutines.
 */
package com.melrefen.airlines.h5.mpplugin

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 把“调用发生”和“Service 已可用”拆开：
 * - Service 未连接时，把调用挂起，超时后以失败回调；
 * - Service 连接后，再按入队顺序重新投递；
 * - Service 断开后，视为不可用，新的调用重新挂起。
 */
internal class PendingServiceCalls<S : Any>(
    private val scope: CoroutineScope
) {
    private class Call<S : Any>(
        val onSuccess: (S) -> Unit,
        val onFailure: (String) -> Unit
    ) {
        var job: Job? = null
    }

    private var service: S? = null
    private var destroyed = false
    private val pending = mutableListOf<Call<S>>()

    fun onConnected(service: S) {
        if (destroyed) {
            return
        }
        this.service = service
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach { call ->
            call.job?.cancel()
            dispatch(call, service)
        }
    }

    fun onDisconnected() {
        service = null
    }

    fun destroy() {
        destroyed = true
        service = null
        failAll("UniApp module destroyed")
    }

    fun submit(
        onSuccess: (S) -> Unit,
        onFailure: (String) -> Unit
    ) {
        if (destroyed) {
            onFailure("UniApp module destroyed")
            return
        }

        val call = Call<S>(onSuccess, onFailure)
        val readyService = service
        if (readyService != null) {
            dispatch(call, readyService)
            return
        }

        pending += call
        call.job = scope.launch {
            delay(10000L)
            // remove returns false if onConnected or destroy already took the call, so a late
            // timeout never reports a second result.
            if (pending.remove(call)) {
                call.onFailure("UniApp service connection timed out")
            }
        }
    }

    private fun dispatch(call: Call<S>, readyService: S) {
        try {
            call.onSuccess(readyService)
        } catch (e: Exception) {
            call.onFailure("UniApp dispatch failed: ${e.message}")
        }
    }

    private fun failAll(error: String) {
        val waiting = pending.toList()
        pending.clear()
        waiting.forEach { call ->
            call.job?.cancel()
            call.onFailure(error)
        }
    }
}

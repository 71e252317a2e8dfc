/*
 * Builds JSON snapshots of one plugin call and passes them to the callback: the constructor sends
 * the pending snapshot, and complete sends the final one behind an atomic flag. The keys are the
 * ones InspectorUniAppLocalCallReceiver reads.
 */
package com.melrefen.airlines.inspector

import com.alibaba.fastjson.JSONObject
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 一次 uni app 本地插件调用。创建时立即上报“等待结果”状态，
 * 完成时只上报一次结果或错误，两次上报共用同一个 callId。
 *
 * 上报回调抛出的异常会被忽略。
 */
internal class InspectorUniAppLocalCall(
    private val plugin: String,
    private val action: String,
    private val params: String,
    private val callback: (String) -> Unit,
) {
    private val callId = UUID.randomUUID().toString()
    private val capturedAtMillis = System.currentTimeMillis()
    /**
     * Monotonic start point, so durationMs is not skewed by wall-clock changes.
     */
    private val startNanos = System.nanoTime()
    private val completed = AtomicBoolean(false)

    /**
     * Runs after the field initializers above, so callId and the timestamps are set before the
     * first report.
     */
    init {
        report(result = null, error = null, pending = true)
    }

    fun complete(
        result: String?,
        error: String? = null,
    ): Boolean {
        // Only the first caller flips the flag; later or concurrent calls return false and report
        // nothing.
        if (!completed.compareAndSet(false, true)) return false
        report(result = result, error = error, pending = false)
        return true
    }

    private fun report(
        result: String?,
        error: String?,
        pending: Boolean,
    ) {
        runCatching {
            callback(
                JSONObject().apply {
                    put("callId", callId)
                    put("plugin", plugin)
                    put("action", action)
                    put("params", params)
                    put("result", result)
                    put("error", error)
                    put("pending", pending)
                    put("capturedAtMillis", capturedAtMillis)
                    // Integer division truncates, so 2,999,999 ns gives 2 ms.
                    put("durationMs", (System.nanoTime() - startNanos) / 1_000_000L)
                }.toJSONString()
            )
        }
    }
}

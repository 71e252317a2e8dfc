/*
 * Turns JSON call events into store records. A pending event with a new callId creates a record
 * and maps the callId to its id. A later non-pending event with that callId fills in the result
 * and drops the mapping. Synchronized receive keeps the map consistent across threads.
 */
package com.melrefen.airlines.inspector

import com.alibaba.fastjson.JSON

/**
 * 将 uni app 本地调用的开始和结束事件合并为同一条插件调用。
 *
 * 调用记录 ID 与事件中的 callId 绑定；没有对应开始事件的结束事件会被忽略。
 */
internal class InspectorUniAppLocalCallReceiver(
    private val store: InspectorPluginStore,
) {
    /**
     * Insertion order makes the first key the oldest, which the trimming loop relies on.
     */
    private val pendingCalls = LinkedHashMap<String, Long>()

    /**
     * 接收单个 uni app 本地调用事件（JSON）。解析或处理失败时忽略该事件。
     */
    @Synchronized
    fun receive(payload: String?) {
        runCatching {
            val event = JSON.parseObject(payload) ?: return
            val callId = event.getString("callId")?.takeIf { it.isNotBlank() } ?: return
            val isPending = event.getBooleanValue("pending")
            // A repeated pending event for a known callId reuses its record and then stops at the
            // isPending check.
            val recordId = pendingCalls[callId] ?: run {
                if (!isPending) return
                store.nextId().also { id ->
                    pendingCalls[callId] = id
                    // 只保留最近的调用映射，移除最早加入的条目
                    while (pendingCalls.size > MAX_PENDING_CALLS) {
                        // When a 101st entry arrives, the earliest callId is dropped; its end
                        // event is then ignored and its record stays pending.
                        val oldest = pendingCalls.keys.firstOrNull() ?: break
                        pendingCalls.remove(oldest)
                    }
                    store.add(
                        InspectorPluginRecord(
                            id = id,
                            client = InspectorPluginClient.UNI_APP,
                            plugin = event.getString("plugin").orEmpty(),
                            action = event.getString("action").orEmpty(),
                            isAsync = true,
                            isInternal = false,
                            params = event.getString("params").toPluginPayload(),
                            caller = "UniApp（桥接层）",
                            capturedAtMillis = event.getLongValue("capturedAtMillis"),
                            isPending = true,
                        )
                    )
                }
            }
            if (isPending) return
            // Removed before updating, so a duplicate end event finds no mapping and is ignored.
            pendingCalls.remove(callId)
            store.update(recordId) { record ->
                if (!record.isPending) return@update record
                // A negative durationMs is clamped to 0.
                record.copy(
                    result = event.getString("result").toPluginPayload(),
                    errorMessage = event.getString("error"),
                    durationMs = event.getLongValue("durationMs").coerceAtLeast(0L),
                    isPending = false,
                )
            }
        }
    }

    private companion object {
        const val MAX_PENDING_CALLS = 100
    }
}

/*
 * Holds one captured plugin call. All display strings are derived on each access from the stored
 * fields, so copying with new values updates them.
 */
package com.melrefen.airlines.inspector

data class InspectorPluginRecord(
    val id: Long,
    val client: InspectorPluginClient,
    val plugin: String,
    val action: String,
    val isAsync: Boolean,
    val isInternal: Boolean = false,
    val params: InspectorPluginPayload = InspectorPluginPayload(),
    val result: InspectorPluginPayload = InspectorPluginPayload(),
    val errorMessage: String? = null,
    val caller: String = "",
    val durationMs: Long = 0,
    val capturedAtMillis: Long = 0L,
    val startedAtNanos: Long = 0L,
    val isPending: Boolean = false,
) {
    val qualifiedName: String get() = "$plugin.$action"
    /**
     * This re-scans the params text on every read. title, summary, toDetailText and the query
     * filter all read it.
     */
    val url: String get() = extractHttpUrl(plugin, params.text)
    val timeText: String get() = capturedAtMillis.formatTime()
    val durationText: String get() = if (isPending) "…" else "${durationMs}ms"
    /**
     * A record counts as failed if it has a non-blank error message or its result text contains a
     * false success flag.
     */
    val isFailed: Boolean get() = !errorMessage.isNullOrBlank() || isSuccessFalse(result.text)

    /**
     * The URL is used if there is one. Otherwise the title falls back to client, mode and caller,
     * with "-" standing in for an empty caller.
     */
    val title: String
        get() = url.ifBlank {
            "${client.label} · $modeLabel · ${caller.ifBlank { "-" }}"
        }

    val modeLabel: String
        get() = if (isAsync) "异步" else "同步"

    val idLabel: String
        get() = "#$id"

    val statusLabel: String
        get() = when {
            // Pending takes priority, so a pending record never shows ERR.
            isPending -> "…"
            isFailed -> "ERR"
            else -> "OK"
        }

    val summary: String
        get() = url.takeIf { it.isNotBlank() }
            ?.let { "$qualifiedName $it" }
            ?: qualifiedName

    /**
     * Optional lines are left out when their value is blank. Empty payloads print the fallback
     * text from payloadText. The final trim removes the leading and trailing blank lines.
     */
    fun toDetailText(): String = buildString {
        appendLine("${client.label} $modeLabel $qualifiedName")
        if (url.isNotBlank()) appendLine("URL: $url")
        appendLine("编号: $idLabel  时间: $timeText")
        appendLine("状态: $statusLabel  耗时: $durationText")
        if (isInternal) appendLine("标记: 内部调用")
        if (caller.isNotBlank()) appendLine("来源: $caller")
        if (!errorMessage.isNullOrBlank()) appendLine("错误: $errorMessage")
        appendLine()
        appendLine("参数")
        appendLine(payloadText(params))
        appendLine()
        appendLine("结果")
        append(payloadText(result))
    }.trim()
}

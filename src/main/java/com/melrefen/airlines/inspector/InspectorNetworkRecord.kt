/*
 * Holds one captured HTTP exchange, with its client, request, response, timing and optional replay
 * origin, and turns it into short display strings and a multi-line text summary. Each formatting
 * method reads only the record's own fields.
 */
package com.melrefen.airlines.inspector

data class InspectorNetworkRecord(
  val id: Long,
  val client: InspectorNetworkClient,
  val method: String,
  val url: String,
  val statusCode: Int?,
  val durationMs: Long,
  val requestHeaders: List<Pair<String, String>>,
  val responseHeaders: List<Pair<String, String>>,
  val requestBody: InspectorNetworkBodySnapshot,
  val responseBody: InspectorNetworkBodySnapshot,
  val errorMessage: String?,
  val replayOfId: Long?,
  val capturedAtMillis: Long,
) {
  val displayUrl: String
    get() = url.shortUrl()

  /**
   * An error message takes precedence over any status code, even a blank one; with no error and no
   * code the text is a dash.
   */
  val statusText: String
    get() = when {
      errorMessage != null -> "ERR"
      else -> statusCode?.toString() ?: "-"
    }

  fun formatRecordId(): String = "#$id"

  fun formatDuration(): String = "${durationMs}ms"

  fun formatCapturedTime(): String = capturedAtMillis.formatTime()

  /**
   * Optional lines appear only when present: the replay line needs replayOfId, and the error line
   * needs a non-blank message. The final trim drops the trailing newline left by the last
   * appendLine.
   */
  fun buildSummary(): String {
    return buildString {
      appendLine("${client.label} $method $url")
      appendLine("编号: ${formatRecordId()}  时间: ${formatCapturedTime()}")
      appendLine("状态: $statusText  耗时: ${formatDuration()}")
      replayOfId?.let { appendLine("重放自: #${it}") }
      errorMessage?.takeIf { it.isNotBlank() }?.let { appendLine("错误: $it") }
      appendLine()
      appendLine("请求 Headers")
      formatHeaders(requestHeaders)
      appendLine()
      appendLine("请求 Body")
      appendLine(requestBody.previewText())
      appendLine()
      appendLine("响应 Headers")
      formatHeaders(responseHeaders)
      appendLine()
      appendLine("响应 Body")
      appendLine(responseBody.previewText())
    }.trim()
  }
}

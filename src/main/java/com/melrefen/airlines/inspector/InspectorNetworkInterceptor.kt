/*
 * Records each OkHttp call into the inspector store when enabledCheck allows it. Request headers,
 * the body snapshot and start times are captured before the call proceeds. After proceed returns
 * or throws, storeRecord builds a record with the response or the exception and adds it to the
 * store. A failure while capturing falls back to an unrecorded proceed, and a failure while
 * storing is swallowed, so capture problems never replace the chain's own response or exception.
 */
package com.melrefen.airlines.inspector

import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class InspectorNetworkInterceptor(
  private val store: InspectorNetworkStore,
  private val client: InspectorNetworkClient,
  private val enabledCheck: () -> Boolean,
) : Interceptor {

  companion object {}

  override fun intercept(chain: Interceptor.Chain): Response {
    // Checked on every call, so recording can switch off without rebuilding the client.
    if (!enabledCheck()) return chain.proceed(chain.request())
    return interceptAndRecord(chain)
  }

  private fun interceptAndRecord(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // A failure in header capture here, or body capture on the next line, skips recording and
    // proceeds with the unchanged request.
    val requestHeaders = try { request.headers.toHeaderPairs() } catch (ignored: Exception) { return chain.proceed(request) }
    val requestBody = try { InspectorNetworkBodyCodec.snapshotRequest(request.body) } catch (ignored: Exception) { return chain.proceed(request) }
    val startedAtMs: Long
    val startedAtNanos: Long
    try {
      // Wall-clock time is stored as the capture time; the monotonic nanoTime is used only for the
      // duration.
      startedAtMs = System.currentTimeMillis()
      startedAtNanos = System.nanoTime()
    } catch (ignored: Exception) {
      return chain.proceed(request)
    }

    return try {
      val response = chain.proceed(request)
      storeRecord(request, requestHeaders, requestBody, response, null, startedAtNanos, startedAtMs)
      response
    } catch (exception: Exception) {
      // A failed call is recorded with a null response and the exception's message, then rethrown
      // so callers still see the failure.
      storeRecord(request, requestHeaders, requestBody, null, exception, startedAtNanos, startedAtMs)
      throw exception
    }
  }

  private fun storeRecord(
    request: Request,
    requestHeaders: List<Pair<String, String>>,
    requestBody: InspectorNetworkBodySnapshot,
    response: Response?,
    exception: Exception?,
    startedAtNanos: Long,
    startedAtMs: Long,
  ) {
    try {
      // buildRecord runs inside this try, so errors from peeking the response body are swallowed
      // too.
      store.add(buildRecord(request, requestHeaders, requestBody, response, exception, startedAtNanos, startedAtMs))
    } catch (ignored: Exception) {
      // recording never affects transaction success
    }
  }

  private fun buildRecord(
    request: Request,
    requestHeaders: List<Pair<String, String>>,
    requestBody: InspectorNetworkBodySnapshot,
    response: Response?,
    exception: Exception?,
    startedAtNanos: Long,
    startedAtMs: Long,
  ): InspectorNetworkRecord {
    // Computed before the response body is peeked, so it spans only until proceed returned.
    // Integer division truncates: 2,900,000 ns gives 2 ms.
    val durationMs = (System.nanoTime() - startedAtNanos) / 1_000_000
    // Requests carrying an InspectorNetworkReplayTag are linked through replayOfId to the record
    // they replay; other requests get null.
    val replayTag = request.tag(InspectorNetworkReplayTag::class.java)

    return InspectorNetworkRecord(
      id = store.nextId(),
      client = client,
      method = request.method,
      url = request.url.toString(),
      statusCode = response?.code,
      durationMs = durationMs,
      requestHeaders = requestHeaders,
      responseHeaders = response?.headers?.toHeaderPairs().orEmpty(),
      requestBody = requestBody,
      responseBody = response?.let { InspectorNetworkBodyCodec.snapshotResponse(it) } ?: InspectorNetworkBodySnapshot(),
      errorMessage = exception?.message,
      replayOfId = replayTag?.sourceRecordId,
      capturedAtMillis = startedAtMs,
    )
  }

  /**
   * Keeps header order and keeps repeated names as separate pairs.
   */
  private fun Headers.toHeaderPairs(): List<Pair<String, String>> = List(size) { index ->
    name(index) to value(index)
  }
}

/*
 * Re-sends a captured record through the OkHttp client it originally used. The request is rebuilt
 * from the record's URL, method, headers and body, and carries a replay tag holding the source
 * record id.
 */
package com.melrefen.airlines.inspector

import com.melrefen.airlines.api.CmsOkHttpClient
import com.melrefen.airlines.api.H5OkHttpClient
import com.melrefen.airlines.api.NativeOkHttpClient
import com.melrefen.airlines.api.RiskOkHttpClient
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

@Singleton
class InspectorNetworkReplayer @Inject constructor(
  @NativeOkHttpClient
  private val appClient: OkHttpClient,
  @H5OkHttpClient
  private val h5Client: OkHttpClient,
  @CmsOkHttpClient
  private val cmsClient: OkHttpClient,
  @RiskOkHttpClient
  private val riskClient: OkHttpClient,
) {

  /**
   * Runs synchronously on the calling thread and closes the response at once, so the reply body is
   * never read here; network failures propagate as exceptions.
   */
  fun replay(record: InspectorNetworkRecord) {
    val request = buildRequest(record)
    clientFor(record.client)
      .newCall(request)
      .execute()
      .close()
  }

  private fun clientFor(client: InspectorNetworkClient): OkHttpClient {
    return when (client) {
      InspectorNetworkClient.APP -> appClient
      InspectorNetworkClient.H5 -> h5Client
      InspectorNetworkClient.CMS -> cmsClient
      InspectorNetworkClient.RISK -> riskClient
    }
  }

  /**
   * The tag is keyed by the tag class, so code reading the request can fetch it by type and link
   * the call back to the record's id.
   */
  private fun buildRequest(record: InspectorNetworkRecord): Request {
    val builder = Request.Builder()
      .url(record.url)
      .tag(
        InspectorNetworkReplayTag::class.java,
        InspectorNetworkReplayTag(sourceRecordId = record.id),
      )

    record.requestHeaders.forEach { (name, value) ->
      if (name.lowercase(Locale.ROOT) in SKIPPED_HEADERS) return@forEach
      builder.addHeader(name, value)
    }

    builder.method(record.method, buildRequestBody(record))
    return builder.build()
  }

  /**
   * OkHttp rejects a body on GET and HEAD but requires one on methods such as POST, so those
   * methods get null and the others always get at least an empty body.
   */
  private fun buildRequestBody(record: InspectorNetworkRecord): RequestBody? {
    val hasNoBody = record.method.equals("GET", ignoreCase = true) ||
      record.method.equals("HEAD", ignoreCase = true)
    if (hasNoBody) return null

    // Binary or blank captured bodies are not re-sent; an empty body with no media type is used
    // instead.
    if (record.requestBody.isBinary || record.requestBody.text.isBlank()) {
      return ByteArray(0).toRequestBody(null)
    }

    // Only the first Content-Type header counts; a value that fails to parse gives a null media
    // type.
    val contentType = record.requestHeaders
      .firstOrNull { it.first.equals("Content-Type", ignoreCase = true) }
      ?.second
      ?.toMediaTypeOrNull()

    return record.requestBody.text.toRequestBody(contentType)
  }

  companion object {
    private val SKIPPED_HEADERS = setOf("content-length", "host")
  }
}

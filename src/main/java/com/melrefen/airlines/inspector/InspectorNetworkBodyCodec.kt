/*
 * Turns OkHttp request and response bodies into display snapshots for the inspector. Each entry
 * point first asks isBinaryType. Binary bodies become a one-line size description. Everything else
 * is buffered and handed to readText, which decodes at most 262,144 bytes and flags anything
 * longer as truncated. Responses are read through peekBody, so the body the caller receives stays
 * unread.
 */
package com.melrefen.airlines.inspector

import java.util.Locale
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

internal object InspectorNetworkBodyCodec {
  fun snapshotRequest(body: RequestBody?): InspectorNetworkBodySnapshot {
    // A missing body yields the empty default snapshot, which is neither truncated nor binary.
    if (body == null) return InspectorNetworkBodySnapshot()
    val type = body.contentType()
    // Binary bodies are never buffered; only their declared length is reported, and OkHttp gives
    // that length as -1 when it is unknown.
    if (isBinaryType(type)) return describeBinary(type, body.contentLength())
    val buffer = Buffer()
    body.writeTo(buffer)
    return readText(buffer, type)
  }

  fun snapshotResponse(response: Response): InspectorNetworkBodySnapshot {
    val body = response.body ?: return InspectorNetworkBodySnapshot()
    val type = body.contentType()
    // peek one byte past the limit so truncation can be detected
    return if (isBinaryType(type)) describeBinary(type, body.contentLength()) else readText(response.peekBody(262_145L).source().buffer, type)
  }

  fun isBinaryType(type: MediaType?): Boolean {
    if (type == null) return false
    val normalizedType = type.type.lowercase(Locale.ROOT)
    val subtype = type.subtype.lowercase(Locale.ROOT)
    if (normalizedType == "text") return false
    return !(subtype.contains("json") ||
      subtype.contains("xml") ||
      subtype.contains("javascript") ||
      subtype.contains("x-www-form-urlencoded") ||
      subtype.contains("graphql"))
  }

  fun describeBinary(type: MediaType?, length: Long): InspectorNetworkBodySnapshot {
    val mediaType = type?.toString() ?: "unknown"
    val size = if (length >= 0) length.toString() else "未知"
    return InspectorNetworkBodySnapshot("[binary $mediaType, $size bytes]", isBinary = true)
  }

  fun readText(buffer: Buffer, type: MediaType?): InspectorNetworkBodySnapshot {
    val totalBytes = buffer.size
    // Example: a 300,000-byte response is peeked as 262,145 bytes, so truncated is true and the
    // first 262,144 bytes are decoded; a body of exactly 262,144 bytes is not truncated.
    val truncated = totalBytes > 262_144L
    // Uses the charset parameter of the Content-Type when present, otherwise UTF-8.
    val charset = type?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
    val bytesToRead = minOf(totalBytes, 262_144L)
    return InspectorNetworkBodySnapshot(buffer.readByteArray(bytesToRead).toString(charset), truncated)
  }
}

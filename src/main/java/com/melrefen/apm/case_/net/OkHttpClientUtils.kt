/*
 * Sends a protobuf monitor upload as a signed HTTP POST and suspends until OkHttp reports the
 * outcome, returning the status code as a string. One lazily built client carries every call. post
 * fills a header map, adds a SHA-256 digest and an HMAC-SHA256 signature over the digest, request
 * target and created headers, copies the map onto the request, then enqueues it and resumes the
 * coroutine from the OkHttp callback.
 */
package com.melrefen.apm.case_.net

import com.google.protobuf.TextFormat
import com.melrefen.apm.HnaApm
import com.melrefen.apm.model.monitor.Monitor
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.TimeUnit
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.tomitribe.auth.signatures.Base64
import org.tomitribe.auth.signatures.Signature
import org.tomitribe.auth.signatures.Signatures
import org.tomitribe.auth.signatures.Signer

object OkHttpClientUtils {
    /**
     * Built on first access only, so HnaApm.interceptor is read once; an interceptor assigned
     * after the first post is not added.
     */
    private val client by lazy {
        // 创建 OkHttpClient 实例
        OkHttpClient.Builder()
            .connectTimeout(50, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)
            .apply {
                HnaApm.interceptor?.let {
                    addInterceptor(it)
                }
            }
            .build()
    }

    /**
     * Result is the HTTP status, for example "200", or "400" when the call ends in an IOException,
     * so callers get the same value for a transport failure and an HTTP 400 reply.
     */
    suspend fun post(url: String, upload: Monitor.CSInfosUpload, ekingCode: String? = null): String {
        return suspendCancellableCoroutine { continuation ->


            val md = MessageDigest.getInstance("SHA-256")
            // The digest covers the bytes of TextFormat.printer().printToString(upload), while the body sent below is
            // upload.toByteArray().
            val digestValue = "SHA-256=" + String(
                Base64.encodeBase64(md.digest(TextFormat.printer().printToString(upload).toByteArray())))
            // Mutable so the signature header can be added after signing; digest and created must
            // be in the map before signing because both are in headerNames.
            val headers = HashMap<String, String>().apply {
                put("digest", digestValue)
                // Milliseconds since the epoch, taken when the request is built.
                put("created", System.currentTimeMillis().toString())
                put("Accept", "application/x-protobuf")
                put("Connection", "Keep-Alive")
                put("Charset", "UTF-8")
                put("Content-Type", "application/x-protobuf")
            }
            // This list fixes which headers are signed and in what order; the same list is given
            // to the Signature below.
            val headerNames = listOf("digest", "(request-target)", "created")
            // The path is fixed to /nevermore-monitor/app/api/upload whatever url is passed, so
            // the signed target matches the request only when url ends in that path.
            val signingString = String(
                Base64.encodeBase64(
                    Signatures.createSigningString(
                        headerNames, "POST",
                        "/nevermore-monitor/app/api/upload", headers, null, null
                    ).toByteArray()
                )
            )
            val hmacSigning = Signature(
                "key-alias",
                "hmac-sha256", "hmac-sha256", null, signingString, headerNames
            )
            // Key bytes are the UTF-8 encoding of the string literal, used with the HmacSHA256
            // algorithm.
            val hmac = SecretKeySpec(
                "HMAC_SECRET_KEY_PLACEHOLDER".toByteArray(),
                "HmacSHA256"
            )
            val signer = Signer(hmac, hmacSigning)
            // Signs the same method, path and header map; the Signature's string form becomes the
            // signature header value.
            val signature = signer.sign(
                "POST",
                "/nevermore-monitor/app/api/upload", headers
            )
            headers.put("signature", signature.toString())
            val request = Request.Builder()
                .url(url)
                .post(upload.toByteArray().toRequestBody("application/x-protobuf".toMediaType()))
                .apply {
                    // Added only when ekingCode is non-null and non-empty.
                    ekingCode?.takeIf { it.isNotEmpty() }?.let {
                        addHeader("ekingCode", it)
                    }
                }

            // Every map entry, including signature, becomes a header; HashMap iteration order is
            // unspecified, so header order on the wire can vary.
            for ((key, value) in headers) {
                request.addHeader(key, value)
                val sb = StringBuilder()
                sb.append(key).append(":").append(value)
            }

            val request1 = request.build()

            // The callbacks run on OkHttp's own threads, and the continuation is resumed from
            // there.
            client.newCall(request1).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // 请求失败
                    continuation.resume("400")
                }

                override fun onResponse(call: Call, response: Response) {
                    // 请求成功
                    val code = response.code
                    // The status code is captured before the body is read, so the result does not
                    // depend on the body.
                    try {
                        // 获取响应结果
                        val body = response.body
                        val responseBody = body?.string() ?: ""
                        val sb = StringBuilder()
                        sb.append("请求成功:").append(responseBody)
                    } catch (e: Exception) {
                        // Do nothing
                    } finally {
                        // The finally block resumes even if reading the body throws; isActive
                        // skips resuming a continuation that was already cancelled.
                        if (continuation.isActive) {
                            continuation.resume(code.toString())
                        }
                    }
                }
            })
        }
    }
}

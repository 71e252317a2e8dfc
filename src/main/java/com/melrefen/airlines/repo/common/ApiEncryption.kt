package com.melrefen.airlines.repo.common

import com.melrefen.airlines.base.utils.AES256Encryption
import com.zalnolia.hnairlib.util.HttpRequestRsaFieldEncrypt
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject

/**
 * Field encryption of the API envelope's "data", driven by the CMS "_protect" rule
 * (see updateEncryptionConfig). Both configs start EMPTY, so nothing is encrypted or decrypted
 * until the server's rule names fields.
 * - Requests: the client config's fields are encrypted with the app's RSA field encryption.
 * - Responses: the server config's fields are AES-256/CBC decrypted with the app key, the IV being
 *   the first 16 characters of the request path.
 */
object ApiEncryption {

    @Volatile
    private var clientConfig: ApiEncryptionConfig = ApiEncryptionConfig.EMPTY

    @Volatile
    private var serverConfig: ApiEncryptionConfig = ApiEncryptionConfig.EMPTY

    /** The rule is honoured in this build; what it encrypts comes from the configs alone. */
    fun enabled(): Boolean = true

    fun updateConfig(client: ApiEncryptionConfig, server: ApiEncryptionConfig) {
        clientConfig = client
        serverConfig = server
    }

    fun encrypt(body: InnerRequestWrapper, request: Request): InnerRequestWrapper {
        val config = clientConfig
        if (!config.covers(request.url.encodedPath)) return body
        val json = JSONObject(body.request.toString())
        val data = json.optJSONObject("data") ?: return body
        var changed = false
        for (field in config.fields) {
            val value = data.opt(field) as? String ?: continue
            data.put(field, HttpRequestRsaFieldEncrypt.encryptFieldValue(value))
            changed = true
        }
        if (!changed) return body
        val contentType = body.requestBody?.contentType() ?: ApiConfig.CONTENT_TYPE_JSON
        return InnerRequestWrapper(json.toString().toRequestBody(contentType), json)
    }

    fun decrypt(response: Response, appKey: String): Response {
        val config = serverConfig
        val path = response.request.url.encodedPath
        // buildKey takes the first 32 bytes of the key.
        if (!config.covers(path) || appKey.toByteArray(Charsets.UTF_8).size < 32) return response
        val responseBody = response.body ?: return response
        val contentType = responseBody.contentType()
        val text = responseBody.string()
        val decrypted = try {
            val json = JSONObject(text)
            val data = json.optJSONObject("data")
            if (data != null) {
                val key = AES256Encryption.buildKey(appKey)
                val iv = AES256Encryption.toIvBytes(path)
                for (field in config.fields) {
                    val value = data.opt(field) as? String ?: continue
                    // A field the server sent in clear stays as it is.
                    runCatching { AES256Encryption.decrypt(value, key, iv) }
                        .onSuccess { data.put(field, it) }
                }
            }
            json.toString()
        } catch (e: Exception) {
            text
        }
        return response.newBuilder().body(decrypted.toResponseBody(contentType)).build()
    }
}

/*
 * Computes a request signature and appends it to the URL as the "melrefenSign" query parameter.
 * `signRequest` drives the work: `requestForSign` builds three JSON-like strings (the "hna-"
 * headers, the non-empty query parameters and the JSON body parts) and chooses a salt. It then
 * passes them to `HNASignature.getHNASignature` and keeps the text before the first ">>". If any
 * step throws, the request fails with `ApiThrowable`, except for H5 requests, which go on
 * unsigned.
 */
package com.melrefen.airlines.repo.common

import com.zalnolia.melrefen.data_repo.impl.common.api_interceptor.Util
import android.content.Context
import com.melrefen.airlines.data.model.auth.AuthState
import com.melrefen.airlines.repo.common.ApiInterceptor.Companion.deepCopy
import com.zalnolia.melrefen.HNASignature
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable
import com.zalnolia.hnairlib.util.AppUtil
import com.zalnolia.hnairlib.utils.JsonUtils
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Signs outgoing requests by appending the computed signature as the "melrefenSign" query parameter.
 */
object ApiSignInterceptor {
    /**
     * Only headers whose names start with this prefix are signed, and the prefix is stripped
     * before they are added to the map.
     */
    private const val SIGN_HEADER_PREFIX = "hna-"

    fun signRequest(
        context: Context,
        request: Request,
        signSecret: String,
        authState: AuthState?
    ): Request {
        // Starts as the untouched request, so a caught failure on an H5 request returns it as it
        // was, with no sign parameter.
        var resBuilder = request
        try {
            val requestForSign = requestForSign(context, request, signSecret, authState)
            val newUrl = request.url.newBuilder()
                .addQueryParameter("melrefenSign", requestForSign).build()
            resBuilder = request.newBuilder().url(newUrl).build()
        } catch (t: Exception) {
            // Parse errors or a body that cannot be read are swallowed only for H5 requests; every
            // other request fails with code "APP_ERROR_SIGN".
            if (!ApiInterceptor.isFromH5(request)) {
                throw ApiThrowable(t, "APP_ERROR_SIGN", "签名出错误：${t.message}")
            }
        }
        ApiInterceptor.getRequestTag(resBuilder)
        return resBuilder
    }

    private fun requestForSign(
        context: Context,
        request: Request,
        signSecret: String,
        authState: AuthState?
    ): String {
        ApiInterceptor.getRequestTag(request)
        val headViaSign = headersForSign(request.headers)
        val query = queryForSign(request.url)
        val requestBodyViaSign = requestBodyForSign(request)
        // Requests that need a user signature use the per-user salt from `userSalt`; all others
        // use the shared `signSecret`.
        val salt = if (ApiInterceptor.needUserSign(request)) {
            userSalt(request, authState)
        } else {
            signSecret
        }
        // An unavailable app signature digest becomes an empty string, so signing still goes
        // ahead.
        val signatureMd5 = AppUtil.getSignatureMd5(context) ?: ""
        // Only the part of the result before the first ">>" is kept; a result with no ">>" is used
        // whole.
        val md5 = HNASignature.getHNASignature(
            headViaSign, query, requestBodyViaSign, salt, signatureMd5
        ).split(">>")[0]
        return md5
    }

    private fun requestBodyForSign(request: Request): String {
        val toRequestWrappers = toRequestWrappers(request)
        var signBody = ""
        // Each wrapper adds its JSON text directly after the previous one with no separator, so a
        // multipart request with two JSON parts signs both texts back to back.
        for (wrapper in toRequestWrappers) {
            signBody += requestBodyForSign(wrapper)
        }
        return signBody
    }

    private fun headersForSign(
        headers: Headers,
    ): String {
        // Insertion order keeps the headers in request order; a repeated name keeps only its last
        // value.
        val linkedHashMap = LinkedHashMap<String, String>()
        for (i in headers) {
            val name = i.first
            val value = i.second
            if (!name.startsWith(SIGN_HEADER_PREFIX)) {
                continue
            }
            // `replace` removes every "hna-" in the name, not only the leading one, so "hna-x" is
            // stored as "x".
            linkedHashMap[name.replace(SIGN_HEADER_PREFIX, "")] = value
        }
        return JsonUtils.gson.toJson(linkedHashMap)
    }

    private fun queryForSign(url: HttpUrl): String {
        val linkedHashMap = LinkedHashMap<String, String>()
        for (i in 0 until url.querySize) {
            val name = url.queryParameterName(i)
            val value = url.queryParameterValue(i)
            // Parameters with no value or an empty value are left out, so "?a=1&b=" signs as
            // {"a":"1"}.
            if (value.isNullOrEmpty()) {
                continue
            }
            linkedHashMap[name] = value
        }
        return JsonUtils.gson.toJson(linkedHashMap)
    }

    private fun userSalt(request: Request, authState: AuthState?): String {
        // For H5 calls the salt comes from the logged-in user only when one of the URL's "token"
        // values matches the current token; otherwise the invocation's own secret is used, or an
        // empty string.
        if (ApiInterceptor.isFromH5(request)) {
            val tokens = request.url.queryParameterValues("token")
            for (token in tokens) {
                if (token != null) {
                    if (authState != null && token == authState.token) {
                        return authState.salt
                    }
                }
            }
            val extraSecret = extraSecret(request) ?: return ""
            return extraSecret
        }
        // Non-H5 requests use the current user's salt, or an empty string when no one is logged
        // in.
        return authState?.salt ?: ""
    }

    private fun extraSecret(request: Request): String? {
        return ApiInterceptor.apiInvocation(request)?.secret?.takeIf { it.isNotBlank() }
    }

    private fun requestBodyForSign(wrapper: InnerRequestWrapper): String {
        // Works on a copy so that merging the data keys leaves the wrapper's own "common" object
        // unchanged.
        val common = deepCopy(wrapper.common)
        val data = wrapper.data ?: JSONObject()
        for (key in data.keys()) {
            // Keys with the `NO_SIGN_PREFIX` are kept out of the signed text; any other data key
            // replaces a "common" key of the same name.
            if (key.startsWith(NO_SIGN_PREFIX)) continue
            common.put(key, data[key])
        }
        return common.toString()
    }

    private fun toRequestWrappers(request: Request): List<InnerRequestWrapper> {
        val res = mutableListOf<InnerRequestWrapper>()
        val body = request.body
        // Only multipart parts with a JSON content type are signed; a request with no body gives
        // an empty list and an empty body string.
        if (body is MultipartBody) {
            body.parts.forEach {
                if (it.body.contentType().isJson()) {
                    res += it.body.toRequestWrapper()
                }
            }
        } else if (body != null) {
            res += body.toRequestWrapper()
        }
        return res
    }

    private fun RequestBody.toRequestWrapper(): InnerRequestWrapper {
        // A body that cannot be read as a string throws here, and `signRequest` handles that like
        // any other signing error.
        val bodyStr = Util.bodyToString(this) ?: throw IllegalArgumentException("请检查求参数")
        val json = JSONObject(bodyStr)
        return InnerRequestWrapper(request = json)
    }
}

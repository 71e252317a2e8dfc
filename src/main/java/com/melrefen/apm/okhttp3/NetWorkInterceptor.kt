/*
 * Records one monitoring row per HTTP call made through OkHttp. intercept stamps the start time
 * and lets recordRequest fill URL, method and caller into an OkHttpData. It then proceeds down the
 * chain, stamps the end time and lets recordResponse add status and body fields. recordUrlRequest
 * stores the result through DbOperateTask. One OkHttpData instance is shared by these steps, so
 * they must run in this order, and the same Response object is returned.
 */
package com.melrefen.apm.okhttp3

import android.text.TextUtils
import com.melrefen.apm.model.monitor.Monitor
import com.melrefen.apm.task.DbOperateTask
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import org.json.JSONObject
import java.io.IOException

class NetWorkInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Times are epoch milliseconds stored as strings; the start is taken before recordRequest
        // runs, so its work falls inside the measured span.
        val startRequestTime = System.currentTimeMillis()

        val frliteApiInfo = OkHttpData()

        frliteApiInfo.startTime = startRequestTime.toString()
        "okhttp request 开始时间：" + frliteApiInfo.startTime

        val request = chain.request()

        recordRequest(frliteApiInfo, request)

        val response: Response
        try {
            // An IOException is printed and rethrown, so failed calls store no row; only completed
            // responses reach recordResponse and recordUrlRequest.
            response = chain.proceed(request)
        } catch (e: IOException) {
            e.printStackTrace()
            "HTTP FAILED: $e"
            throw e
        }

        // The end time is taken before recordResponse buffers the body, so reading the body here
        // is not part of the span.
        val endRequestTime = System.currentTimeMillis()

        frliteApiInfo.endTime = endRequestTime.toString()
        "okhttp chain.proceed 结束时间：" + frliteApiInfo.endTime

        recordResponse(frliteApiInfo, response)

        recordUrlRequest(frliteApiInfo)

        return response
    }

    /**
     * HTTP请求，body转字符串
     * @param request
     * @return
     */
    private fun bodyToString(request: RequestBody?): String? {
        // Writes the body into an okio Buffer and reads it as UTF-8. A null body or a write
        // failure gives null, which recordRequest treats as an empty JSON object.
        try {
            val buffer = Buffer()
            if (request != null) {
                request.writeTo(buffer)
            } else {
                return null
            }
            return buffer.readUtf8()
        } catch (e: IOException) {
            return null
        }

    }

    /**
     * HTTP请求，body转字符串
     * @param response
     * @return
     */
    @Suppress("SpellCheckingInspection")
    private fun bodyToString(response: ResponseBody?): String? {
        // request(Long.MAX_VALUE) pulls the whole body into the source buffer, and reading a clone
        // leaves that buffer intact so the consumer of the returned Response still gets the full
        // body. An IOException yields null.
        try {
            if (response == null) return null
            val source = response.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            return buffer.clone().readUtf8()
        } catch (e: IOException) {
            return null
        }

    }

    /**
     * 记录请求的数据
     * @param request
     */
    private fun recordRequest(frliteApiInfo: OkHttpData?, request: Request?) {
        // With a null request or empty URL the url stays null, and recordUrlRequest then skips
        // storing the row.
        val url = request?.url
        if (request == null || url == null || TextUtils.isEmpty(url.toString())) {
            return
        }
        frliteApiInfo?.url = url.toString()

        frliteApiInfo?.method = request.method
        var body: JSONObject? = null
        val content = bodyToString(request.body)
        // Empty bodies and anything that is not a JSON object, such as form data or a JSON array,
        // become an empty JSONObject, so no common object is found below.
        body = if (content.isNullOrEmpty()) {
            JSONObject()
        } else if (isJson(content)) {
            JSONObject(content)
        } else {
            JSONObject()
        }

        val common = body?.optJSONObject("common")
        common?.run {
            var caller = optString("caller")
            // Any caller containing "H5" is reported as "HTML5", so "H5_mall" becomes "HTML5", and
            // a blank caller falls back to "AD".
            caller = if (caller.isNotBlank() && caller.contains("H5"))
                "HTML5"
            else {
                caller
            }
            frliteApiInfo?.caller = if (caller.isNotBlank()) caller else "AD"
            "body:$caller"
        }
        // Covers bodies without a common object, so every recorded request gets a non-blank
        // caller.
        if (frliteApiInfo?.caller.isNullOrBlank()) {
            frliteApiInfo?.caller = "AD"
        }
        bodyToString(request.body)
        "method:" + frliteApiInfo?.method.toString()
    }

    /**
     * 记录响应的数据
     * @param response
     */
    private fun recordResponse(frliteApiInfo: OkHttpData?, response: Response?) {
        if (response == null) return

        frliteApiInfo?.status = response.code

        val content = bodyToString(response.body)
        var body: JSONObject? = null
        body = if (content.isNullOrEmpty()) {
            JSONObject()
        } else if (isJson(content)) {
            JSONObject(content)
        } else {
            JSONObject()
        }
        // optString returns an empty string for a missing key, so an absent errorCode, requestId
        // or cost is stored as "" rather than null. Only top-level keys are read.
        val errorCode = body?.optString(MONITOR_API_RESPONSE_ERRORCODE) ?: ""
        val requestId = body?.optString(MONITOR_API_RESPONSE_REQUESTID) ?: ""
        val cost = body?.optString(MONITOR_API_RESPONSE_COST) ?: ""

        frliteApiInfo?.errorCode = errorCode
        frliteApiInfo?.requestId = requestId
        frliteApiInfo?.cost = cost
        "errorCode:$errorCode"
        "okhttp chain.proceed 状态码：" + frliteApiInfo?.status?.toString()
    }

    private fun recordUrlRequest(frliteApiInfo: OkHttpData?) {
        if (frliteApiInfo == null) return
        // Any Exception from building or inserting the record is printed and swallowed, so it does
        // not propagate out of intercept.
        try {
            if (frliteApiInfo.url.isNullOrEmpty()) {
                return
            }
            val builder = Monitor.CSApiInfo.newBuilder()
            builder.url = frliteApiInfo.url
            builder.method = frliteApiInfo.method
            builder.caller = frliteApiInfo.caller
            builder.startTime = frliteApiInfo.startTime
            builder.endTime = frliteApiInfo.endTime
            builder.status = frliteApiInfo.status
            builder.errorCode = frliteApiInfo.errorCode
            builder.requestId = frliteApiInfo.requestId
            builder.cost = frliteApiInfo.cost
            val record = builder.build()

            DbOperateTask.insertCsApiInfo(record)

            record.url

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a top-level JSON object passes, since arrays fail JSONObject parsing. Callers parse the
     * content a second time when this returns true.
     */
    private fun isJson(content: String): Boolean {
        return try {
            JSONObject(content)
            true
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Key names looked up at the top level of the response JSON.
     */
    companion object {
        private const val MONITOR_API_RESPONSE_ERRORCODE = "errorCode"
        private const val MONITOR_API_RESPONSE_REQUESTID = "requestId"
        private const val MONITOR_API_RESPONSE_COST = "cost"
    }
}

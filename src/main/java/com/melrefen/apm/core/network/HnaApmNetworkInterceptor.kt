/*
 * Records one monitoring entry per OkHttp call and passes the call's response or IOException back
 * to the caller. Before the request goes out, the interceptor copies the URL, method and a caller
 * tag into an OkHttpData object. After the call it adds the status, timing and error fields, taken
 * from the response body or headers. It then turns that object into a Monitor.CSApiInfo message
 * and stores it through DbOperateCase. Recording steps catch their own exceptions and only log
 * them, so a recording failure does not replace the response.
 */
package com.melrefen.apm.core.network

import android.text.TextUtils
import android.util.Log
import com.melrefen.apm.case_.DbOperateCase
import com.melrefen.apm.model.monitor.Monitor
import com.melrefen.apm.okhttp3.OkHttpData
import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import org.json.JSONObject

/**
 * HnaApm网络监控拦截器
 * 核心目标：保证原始请求/响应的时序和数据完全不受影响，所有监控逻辑都是只读操作
 */
class HnaApmNetworkInterceptor : Interceptor {
    
    /**
     * Network IOExceptions pass through unchanged so callers keep their normal error handling. Any
     * other exception from the monitoring path is logged and the request is sent again through
     * chain.proceed without recording.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            return interceptWithMonitoring(chain)
        } catch (e: IOException) {
            // IOException直接向上抛出，保持原有的异常处理逻辑
            throw e
        } catch (e: Exception) {
            // 监控逻辑完全失败，回退到原始请求
            Log.e("HnaApmNetworkInterceptor", "HnaApmNetworkInterceptor 完全失败，回退到原始请求: ${e.message}")
            try {
                // The fallback proceeds with the chain's current request, and its exception is
                // rethrown after logging.
                return chain.proceed(chain.request())
            } catch (e1: Exception) {
                Log.e("HnaApmNetworkInterceptor", "回退请求也失败: ${e1.message}")
                throw e1
            }
        }
    }
    
    /**
     * 带监控功能的拦截处理
     */
    private fun interceptWithMonitoring(chain: Interceptor.Chain): Response {
        // Wall-clock milliseconds taken before any other work, so setup and request recording
        // count toward the interval between startTime and endTime.
        val startTime = System.currentTimeMillis()
        
        try {
            // 初始化监控数据
            val okHttpData = try {
                // If the data object cannot be created, okHttpData stays null and the call still
                // proceeds, but nothing is recorded for it.
                OkHttpData().apply {
                    this.startTime = startTime.toString()
                }
            } catch (e: Exception) {
                Log.e("HnaApmNetworkInterceptor", "初始化监控数据失败: ${e.message}")
                null
            }
            
            Log.i("HnaApmNetworkInterceptor", "okhttp request 开始时间：$startTime")
            
            // 获取原始请求 - 确保不被修改
            val originalRequest = chain.request()
            
            // 安全地记录请求信息
            if (okHttpData != null) {
                // Request details are captured before proceeding, so a transport failure still
                // leaves a URL that recordUrlRequest needs in order to store anything.
                safeRecordRequest(okHttpData, originalRequest)
            }
            
            // 执行原始请求 - 这里是关键，必须保证原始请求的完整执行
            val response = try {
                // The same request object read by safeRecordRequest is the one sent, so recording
                // works on what actually goes out.
                chain.proceed(originalRequest)
            } catch (e: IOException) {
                // 原始请求失败，记录失败信息后直接抛出异常
                if (okHttpData != null) {
                    try {
                        // A transport failure is stored as status -1 with the exception's simple
                        // class name as errorCode, for example "SocketTimeoutException". It is
                        // recorded before the exception is rethrown.
                        okHttpData.apply {
                            endTime = System.currentTimeMillis().toString()
                            status = -1
                            errorCode = e.javaClass.simpleName
                        }
                        safeRecordUrlRequest(okHttpData)
                    } catch (recordError: Exception) {
                        Log.e("HnaApmNetworkInterceptor", "记录网络失败信息时异常: ${recordError.message}")
                    }
                }
                Log.e("HnaApmNetworkInterceptor", "HTTP FAILED: $e")
                throw e
            }
            
            // With no data object there is nothing to record, so the response is returned as is.
            if (okHttpData == null) {
                return response
            }
            
            // 原始请求成功，安全地记录响应信息
            try {
                okHttpData.apply {
                    // endTime is set as soon as proceed returns, before the body is buffered, so
                    // parsing time is not counted in the measured interval.
                    endTime = System.currentTimeMillis().toString()
                    Log.i("HnaApmNetworkInterceptor", "okhttp request 结束时间：$endTime")
                }
                
                // 安全地记录成功的响应信息和完整数据
                safeRecordResponse(okHttpData, response)
                // Storing happens after safeRecordResponse so that the status, errorCode,
                // requestId and cost it fills in are included in the stored entry.
                safeRecordUrlRequest(okHttpData)
            } catch (e: Exception) {
                Log.e("HnaApmNetworkInterceptor", "记录成功响应信息时异常: ${e.message}")
            }
            
            return response
        } catch (e: IOException) {
            // IOExceptions raised here come from the proceed branch above and are already
            // recorded, so they are only rethrown.
            throw e
        } catch (e: Exception) {
            // 监控过程中的其他异常，记录错误但不影响原始请求
            Log.e("HnaApmNetworkInterceptor", "监控过程异常，继续执行原始请求: ${e.message}")
            // Other exceptions lead to one more proceed on the current request, without any
            // recording.
            return chain.proceed(chain.request())
        }
    }

    
    /**
     * 安全地记录请求信息，异常不影响主流程
     */
    private fun safeRecordRequest(okHttpData: OkHttpData?, request: Request) {
        // Catches Throwable, not just Exception, so errors such as OutOfMemoryError during
        // recording are also only logged.
        try {
            recordRequest(okHttpData, request)
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "安全记录请求信息失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
        }
    }
    
    /**
     * 安全地记录响应信息，异常不影响主流程
     */
    private fun safeRecordResponse(okHttpData: OkHttpData?, response: Response?) {
        try {
            recordResponse(okHttpData, response)
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "安全记录响应信息失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
        }
    }
    

    
    /**
     * 安全地记录URL请求数据，异常不影响主流程
     */
    private fun safeRecordUrlRequest(okHttpData: OkHttpData?) {
        try {
            recordUrlRequest(okHttpData)
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "安全记录URL请求失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
        }
    }
    
    /**
     * 记录请求信息到okHttpData
     */
    private fun recordRequest(okHttpData: OkHttpData?, request: Request?) {
        try {
            // Without a usable URL nothing is filled in, which later makes recordUrlRequest skip
            // storage for this call.
            if (okHttpData == null || request?.url == null || TextUtils.isEmpty(request.url.toString())) {
                return
            }
            
            okHttpData.url = request.url.toString()
            okHttpData.method = request.method

            // 解析调用者信息
            try {
                // 首先检查请求头中是否包含caller信息
                val headerCaller = request.header("X-Caller") ?: request.header("Caller")
                
                // The X-Caller header is checked before Caller. Any non-blank value containing
                // "H5" is stored as "HTML5", so "H5-web" becomes "HTML5" while "iOS" is kept as
                // is.
                if (!headerCaller.isNullOrBlank()) {
                    // 请求头中包含调用者信息
                    okHttpData.caller = if (headerCaller.contains("H5")) "HTML5" else headerCaller
                } else {
                    // 尝试从请求体中解析调用者信息
                    val bodyContent = bodyToString(request.body)
                    
                    // Only a body that parses as a JSON object is searched for common.caller. If
                    // "common" is missing, caller stays unset here and the blank check below sets
                    // it to "AD".
                    if (!bodyContent.isNullOrEmpty() && isJson(bodyContent)) {
                        val jsonObject = JSONObject(bodyContent)
                        val commonObject = jsonObject.optJSONObject("common")
                        
                        if (commonObject != null) {
                            val callerValue = commonObject.optString("caller")
                            // optString returns an empty string for a missing key, and an empty
                            // caller is replaced by "AD" on the next line.
                            val caller = if (!callerValue.isNullOrBlank() && callerValue.contains("H5")) "HTML5" else callerValue
                            okHttpData.caller = if (!caller.isNullOrBlank()) caller else "AD"
                            Log.i("HnaApmNetworkInterceptor", "从请求体解析caller: $caller")
                        }
                    } else {
                        // 请求体不是JSON时，根据URL特征推断调用者类型
                        val url = request.url.toString().lowercase(Locale.ROOT)
                        okHttpData.caller = when {
                            url.contains("/h5/") || url.contains("h5api") -> "HTML5"
                            url.contains("/app/") || url.contains("appapi") -> "AD"
                            else -> "AD" // 默认为App调用
                        }
                    }
                }
                
                Log.i("HnaApmNetworkInterceptor", "caller: ${okHttpData.caller}")
                
            } catch (e: Exception) {
                Log.e("HnaApmNetworkInterceptor", "解析请求调用者失败: ${e.message}")
                // A parsing failure still leaves a caller value, so the stored entry always has
                // one.
                okHttpData.caller = "AD"
            }
            
            // 确保caller字段不为空
            if (okHttpData.caller.isNullOrBlank()) {
                // This also covers a JSON body without a "common" object, where the branch above
                // set nothing.
                okHttpData.caller = "AD"
            }

            Log.d("HnaApmNetworkInterceptor", "请求方法: ${okHttpData.method}")
            Log.d("HnaApmNetworkInterceptor", "请求URL: ${okHttpData.url}")
            
        } catch (e: Exception) {
            Log.e("HnaApmNetworkInterceptor", "记录请求信息失败: ${e.message}")
        }
    }
    
    /**
     * 记录响应信息到okHttpData
     */
    private fun recordResponse(okHttpData: OkHttpData?, response: Response?) {
        if (response == null || okHttpData == null) {
            return
        }

        try {
            // The HTTP status is stored first, so it is kept even if body parsing below fails.
            okHttpData.status = response.code
            Log.i("HnaApmNetworkInterceptor", "响应状态码: ${okHttpData.status}")

            try {
                // 首先尝试解析响应体内容
                val bodyString = bodyToString(response.body)
                
                // A non-JSON or unreadable body leaves errorCode, requestId and cost unset. The
                // header lookups below can then fill in the first two.
                if (!bodyString.isNullOrEmpty() && isJson(bodyString)) {
                    val jsonObject = JSONObject(bodyString)
                    
                    // 提取错误码信息
                    val errorCode = jsonObject.optString("errorCode") ?: ""
                    // Missing keys yield empty strings, which count as blank for the header
                    // fallback checks below.
                    val requestId = jsonObject.optString("requestId") ?: ""
                    val cost = jsonObject.optString("cost") ?: ""
                    
                    okHttpData.errorCode = errorCode
                    okHttpData.requestId = requestId
                    okHttpData.cost = cost
                    
                    Log.d("HnaApmNetworkInterceptor", "响应errorCode: $errorCode")
                    Log.d("HnaApmNetworkInterceptor", "响应requestId: $requestId")
                    Log.d("HnaApmNetworkInterceptor", "响应cost: $cost")
                }
                
                // 记录响应头中的其他有用信息
                val contentType = response.header("Content-Type")
                val contentLength = response.header("Content-Length")
                
                Log.d("HnaApmNetworkInterceptor", "响应Content-Type: $contentType")
                Log.d("HnaApmNetworkInterceptor", "响应Content-Length: $contentLength")
                
                // 如果响应体中没有相应信息，尝试从响应头获取
                if (okHttpData.errorCode.isNullOrBlank()) {
                    // Reached only when the body gave no errorCode, for example a JSON body
                    // without that key or a plain-text body.
                    val headerErrorCode = response.header("X-Error-Code")
                    if (!headerErrorCode.isNullOrBlank()) {
                        okHttpData.errorCode = headerErrorCode
                        Log.i("HnaApmNetworkInterceptor", "从响应头获取errorCode: $headerErrorCode")
                    }
                }
                
                if (okHttpData.requestId.isNullOrBlank()) {
                    // The X-Request-Id header is used only when the body gave no requestId. The
                    // cost field has no header fallback.
                    val headerRequestId = response.header("X-Request-Id")
                    if (!headerRequestId.isNullOrBlank()) {
                        okHttpData.requestId = headerRequestId
                        Log.i("HnaApmNetworkInterceptor", "从响应头获取requestId: $headerRequestId")
                    }
                }
                
            } catch (e: Exception) {
                Log.e("HnaApmNetworkInterceptor", "解析响应内容失败: ${e.message}")
                // 不抛出异常，继续执行
            }
            
        } catch (e: Exception) {
            Log.e("HnaApmNetworkInterceptor", "记录响应信息失败: ${e.message}")
        }
    }
    
    /**
     * 记录URL请求信息（上报到监控系统）- 使用CSApiInfo结构
     */
    private fun recordUrlRequest(okHttpData: OkHttpData?) {
        // 确保okHttpData不为null
        if (okHttpData == null) {
            return
        }
        
        try {
            val url = okHttpData.url
            // An empty URL means recordRequest returned early, so calls without a recorded URL are
            // never stored.
            if (url.isNullOrEmpty()) {
                return
            }

            // 使用CSApiInfo构建器
            val builder: Monitor.CSApiInfo.Builder = try {
                // Builder creation failure ends recording for this call. The return exits the
                // whole method, not just the try block.
                Monitor.CSApiInfo.newBuilder()
            } catch (e: Throwable) {
                Log.e("HnaApmNetworkInterceptor", "创建 CSApiInfo.Builder 失败: ${e.message}")
                return
            }
            
            // 安全地设置字段，使用默认值避免空指针异常
            try {
                // Null fields are replaced with empty strings, and a null caller with "AD",
                // because the builder setters are given non-null values only.
                builder.setUrl(okHttpData.url ?: "")
                builder.setMethod(okHttpData.method ?: "")
                builder.setCaller(okHttpData.caller ?: "AD")
                builder.setStartTime(okHttpData.startTime ?: "")
                builder.setEndTime(okHttpData.endTime ?: "")
                builder.setStatus(okHttpData.status)  // int类型不会为null
                builder.setErrorCode(okHttpData.errorCode ?: "")
                builder.setRequestId(okHttpData.requestId ?: "")
                builder.setCost(okHttpData.cost ?: "")
            } catch (e: Throwable) {
                Log.e("HnaApmNetworkInterceptor", "设置 API 信息字段失败: ${e.message}")
                return
            }

            // 存储到数据库
            try {
                // Building and inserting share one guard, so a failed insert is only logged and
                // the response is still returned.
                val apiInfo = builder.build()
                val instance = DbOperateCase
                instance.insertCsApiInfo(apiInfo)
                Log.d("HnaApmNetworkInterceptor", "成功记录API请求: ${apiInfo.url}")
            } catch (e: Throwable) {
                Log.e("HnaApmNetworkInterceptor", "存储API请求数据到数据库失败: ${e.message}")
                // 数据库操作失败不影响后续流程
            }
            
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "recordUrlRequest 完全失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
        }
    }

    
    /**
     * 判断是否为有效的JSON字符串
     */
    private fun isJson(s: String?): Boolean {
        return try {
            // Only JSON objects count. An array string such as "[1,2]" fails the JSONObject
            // constructor and returns false, so callers never pass arrays to JSONObject.
            if (s == null || s.isBlank()) {
                false
            } else {
                JSONObject(s)
                true
            }
        } catch (e: Throwable) {
            false
        }
    }
    
    /**
     * 安全地将请求体转换为字符串
     */
    private fun bodyToString(body: RequestBody?): String? {
        if (body == null) return null
        return try {
            // The body is written into a separate Buffer and read back as UTF-8. A body that fails
            // to write yields null, which callers treat as non-JSON.
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "读取请求体失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
            null
        }
    }
    
    /**
     * 安全地将响应体转换为字符串
     */
    private fun bodyToString(body: ResponseBody?): String? {
        if (body == null) return null
        return try {
            // 需要克隆响应体，避免消费原始响应流
            val source: BufferedSource = body.source()
            // Requesting Long.MAX_VALUE bytes makes okio buffer the whole response body in memory,
            // up to end of stream.
            source.request(Long.MAX_VALUE) // 读取全部内容
            // Reading from a clone leaves the source's own buffer untouched, so the bytes are
            // still there when the caller reads the response body.
            val buffer = source.buffer.clone()
            buffer.readUtf8()
        } catch (e: Throwable) {
            try {
                Log.e("HnaApmNetworkInterceptor", "读取响应体失败: ${e.message}")
            } catch (logError: Throwable) {
                // 日志记录失败也不影响主流程
            }
            null
        }
    }
}

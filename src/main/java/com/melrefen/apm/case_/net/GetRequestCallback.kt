/*
 * OkHttp callback whose failure handler does nothing and whose response handler reads the body as
 * a string and joins it to a label, catching any exception.
 */
package com.melrefen.apm.case_.net

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class GetRequestCallback: Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        // 请求成功
        try {
            // 获取响应结果
            val body = response.body
            // A null body becomes an empty string.
            val responseBody = body?.string() ?: ""
            val sb = StringBuilder()
            sb.append("请求成功:").append(responseBody)
        } catch (e: Exception) {
        }
    }
}

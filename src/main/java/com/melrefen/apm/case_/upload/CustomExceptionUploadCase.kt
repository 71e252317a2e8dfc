/*
 * Builds one crash record from the given type name and stack map, wraps it in an upload message,
 * and sends it through the inherited retrying upload only when the returned flow is collected. The
 * flow emits no values, and the outcome shows up only in log output.
 */
package com.melrefen.apm.case_.upload

import com.melrefen.apm.model.monitor.Monitor
import kotlinx.coroutines.flow.flow

/**
 * 自定义异常数据上传
 *
 */
class CustomExceptionUploadCase(val type: String, val stackMap: Map<*, *>) :
    BaseUploadCase() {
    override val tag = "CrashInterceptor"
    fun flowUpload() = flow<Unit> {
        // An empty map ends the flow before any message is built, so nothing is sent.
        if (stackMap.isEmpty()) {
            L.dLog(tag) { "自定义异常数据为空" }
            return@flow
        }
        L.dLog(tag) {
            "启动自定义异常数据流，类型: $type"
        }

        val upload: Monitor.CSInfosUpload = createUpload { val commonBuilder = this
            commonBuilder.setCommon(buildCommon())
            commonBuilder.data = createData { val dataBuilder = this
                addCrash(dataBuilder) { val crashBuilder = this
                    // The stack is stored as the map's toString text, for example {main=at
                    // Foo.bar}.
                    crashBuilder.stack = stackMap.toString()
                    crashBuilder.name = type
                    crashBuilder.reason = "reason"
                    crashBuilder.time = System.currentTimeMillis().toString()
                }
            }
        }
        val responseCode = uploadWithRetry(upload)
        // Only the exact string "200" counts as success; any other code is logged and not thrown,
        // so collectors never see a failure.
        if (responseCode == "200") {
            L.dLog(tag) { "上传成功" }
        } else {
            L.dLog(tag) { "自定义异常数据流上传失败，响应码: $responseCode" }
        }
    }
}

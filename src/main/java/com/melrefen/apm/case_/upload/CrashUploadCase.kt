/*
 * Turns a tombstone parsed through XCrashReflect into a single crash upload. The flow stops early
 * when XCrash is not enabled or nothing is parsed. Otherwise it derives the crash name, reason and
 * time from the parsed map and sends them with uploadWithRetry. The tombstone is deleted only
 * after a "200" response, and the flow never emits a value.
 */
package com.melrefen.apm.case_.upload

import android.util.Log
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 崩溃信息上传
 */
class CrashUploadCase(
    private val crashDir: String,
    private val crashPrefix: String,
) : BaseUploadCase() {

    override val tag: String = "CrashInterceptor"

    fun uploadFlow(): Flow<Unit> = flow {
        if (!XCrashReflect.isEnabled()) {
            Log.w(tag, "XCrash 未启用，无法解析崩溃信息")
            return@flow
        }

        val crashInfo = XCrashReflect.parseTombstone(crashDir, crashPrefix)

        crashInfo?.forEach { (key, value) ->
            Log.d(tag, "${key}:${value}")
        }
        Log.d(tag, "崩溃信息流: $crashInfo")

        // A null result and an empty map are handled the same way: nothing is uploaded and nothing
        // is deleted.
        if (crashInfo.isNullOrEmpty()) {
            Log.w(tag, "未发现 Tombstone 文件")
            return@flow
        }
        val crashType = crashInfo["Crash type"]
        val crashTime = crashInfo["Crash time"]
        // SimpleDateFormat created without a locale or time zone uses the device defaults. The
        // parsed time therefore depends on the device's zone setting.
        val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val startDateTime = formatter.parse(crashTime)
        // 获取毫秒值
        val startMillis = startDateTime?.time

        var focus = ""
        // The reason depends on the crash type. A java crash uses the Java stacktrace, anr uses
        // the literal "ANR", and native uses the backtrace. Any other type leaves the reason
        // empty.
        when (crashType) {
            "java" -> focus = crashInfo["java stacktrace"] ?: ""
            "anr" -> focus = "ANR"
            "native" -> focus = crashInfo["backtrace"] ?: ""
        }
        // 构造请求
        val req = createUpload {
            setCommon(buildCommon())
            setData(
                createData {
                    addCrash(this) {
                        // The entire parsed map goes into the stack field in Map.toString form, so
                        // every key is sent, not only the reason field.
                        setStack(crashInfo.toString())
                        setName(crashType)
                        setReason(focus)
                        // The time is sent as epoch milliseconds in decimal, or as an empty string
                        // when parsing yields null.
                        setTime(startMillis?.toString() ?: "")
                    }
                }
            )
        }
        val res = uploadWithRetry(req)
        // On any other result the tombstone directory is left in place.
        if (res == "200") {
            XCrashReflect.deleteTombstone(crashDir)
            Log.d(tag, "信息上传成功并已清除垃圾文件")
        } else {
            Log.w(tag, "信息上传失败")
        }
    }
}

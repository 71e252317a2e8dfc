/*
 * Shared upload path for the upload cases. It builds a CSCommon from the APM common config, hands
 * DSL blocks for upload data and requests to buildInfosUploadData and buildInfosUpload, and posts
 * a finished CSInfosUpload to one fixed endpoint. Subclasses assemble a request with createUpload,
 * createData and buildCommon, then call uploadWithRetry, which makes at most three attempts and
 * returns the last response string.
 */
package com.melrefen.apm.case_.upload

import android.util.Log
import com.melrefen.apm.HnaApm
import com.melrefen.apm.case_.net.OkHttpClientUtils
import com.melrefen.apm.model.monitor.Monitor.CSCommon
import com.melrefen.apm.model.monitor.Monitor.CSInfosUpload
import com.melrefen.apm.model.monitor.Monitor.CSInfosUploadData
import kotlin.math.pow
import kotlinx.coroutines.delay

abstract class BaseUploadCase : UploadCase {

    companion object {
        private const val UPLOAD_URL = "https://upload.example/nevermore-monitor/app/api/upload"
    }

    /**
     * 构建 CSCommon
     */
    fun buildCommon(): CSCommon {
        // With no common config, or a missing field, the field is passed as an empty string.
        val conf = HnaApm.getCommonConf()
        return CSCommon.newBuilder()
            .setAname(conf?.aname ?: "")
            .setAver(conf?.aver ?: "")
            .setAbuild(conf?.abuild ?: "")
            .setAtarget(conf?.atarget ?: "")
            .setSchannel(conf?.schannel ?: "")
            .setMchannel(conf?.mchannel ?: "")
            .setDname(conf?.dname ?: "")
            .setSname(conf?.sname ?: "")
            .setSver(conf?.sver ?: "")
            .setDid(conf?.did ?: "")
            .setStime(conf?.stime ?: "")
            .setSzone(conf?.szone ?: "")
            .setSlang(conf?.slang ?: "")
            .setSlat(conf?.slat ?: "")
            .setSlng(conf?.slng ?: "")
            .setHver(conf?.hver ?: "")
            .build()
    }

    fun createData(block: CSInfosUploadData.Builder.() -> Unit): CSInfosUploadData =
        buildInfosUploadData(CSInfosUploadData.newBuilder(), block)

    /**
     * 总 DSL 入口：创建 CSInfosUpload
     */
    fun createUpload(block: CSInfosUpload.Builder.() -> Unit): CSInfosUpload =
        buildInfosUpload(CSInfosUpload.newBuilder(), block)

    /**
     * 统一网络请求
     */
    private suspend fun postUpload(upload: CSInfosUpload): String {
        Log.d(tag, "request:$upload")
        // The response is returned as given by OkHttpClientUtils.post. Any exception it throws is
        // not caught here and reaches the try block in uploadWithRetry.
        val resp = OkHttpClientUtils.post(UPLOAD_URL, upload)
        Log.d(tag, "响应结果 resp:$resp")
        return resp
    }

    // ======================================================
    // 指数退避工具
    // ======================================================
    fun backoffDelay(attempt: Int): Long =
        minOf((1_000L * 2.0.pow(attempt - 1)).toLong(), 30_000L) // cap 30 s

    // ======================================================
    // 重试方法（子类 Flow 可直接调用）
    // ======================================================
    suspend fun uploadWithRetry(
        upload: CSInfosUpload
    ): String {
        // If every attempt throws, this stays "" and is what the caller receives. Otherwise it
        // holds the last non-"200" response.
        var result = ""

        // The attempt index runs 0, 1, 2. Only attempts 1 and 2 wait before posting.
        repeat(3) { attempt ->
            if (attempt > 0) {
                // For example, attempt 1 waits 1000 ms and attempt 2 waits 2000 ms. The 30 s cap
                // in backoffDelay would only apply from attempt 6, so it is never reached with
                // three attempts.
                val delayMs = backoffDelay(attempt)
                Log.d(tag, "第${attempt}次重试上传数据，延迟 ${delayMs}ms")
                delay(delayMs)
            }

            // An exception in one attempt leaves result as it was and moves on to the next
            // attempt.
            try {
                Log.d(tag, "尝试上传数据，尝试次数: ${attempt + 1}/3")
                result = postUpload(upload)
                // Success means the response string is exactly "200". Returning here skips any
                // remaining attempts and their delays.
                if (result == "200") return result
                Log.w(tag, "上传返回非成功状态码: $result")
            } catch (e: Exception) {
                // 失败后继续下一次尝试
            }
        }

        return result
    }
}

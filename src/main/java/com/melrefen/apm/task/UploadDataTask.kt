/*
 * Sends stored API timing records and crash reports to one upload endpoint, each from a coroutine
 * launched on the shared ApmCore scope. API records are read from the database, copied through
 * builders into one CSInfosUpload request per pass, and deleted only after the server answers
 * "200". A crash report comes from a tombstone file parsed into a key/value map and becomes a
 * single CSCrashInfo in the same request shape. Both paths fill an identical CSCommon block from
 * ApmCore.params at send time.
 */
package com.melrefen.apm.task

import com.melrefen.apm.model.databse.ApmDatabase
import com.melrefen.apm.model.monitor.Monitor
import java.text.SimpleDateFormat
import kotlinx.coroutines.launch
import com.melrefen.apm.HnaApm as ApmCore
import xcrash.TombstoneParser
import xcrash.TombstoneManager
import com.melrefen.apm.case_.net.OkHttpClientUtils as NetworkClient

object UploadDataTask {
    fun uploadApiData() {
        ApmCore.scope.launch {
            try {
                // Each pass reads the whole table, so rows inserted by insertCsApiInfo during an
                // upload are picked up by the next getAll.
                var apiInfo = ApmDatabase.instance.dbApiDao().getAll()
                // Repeats while queryAll returns rows and uploads succeed, sending every stored
                // row in each pass.
                while (!apiInfo.isNullOrEmpty()) {

                    // The common block is rebuilt on every pass, so changes to ApmCore.params
                    // between passes appear in later requests.
                    val commonBuilder = Monitor.CSCommon.newBuilder()
                    commonBuilder.aname = ApmCore.params?.aname
                    commonBuilder.aver = ApmCore.params?.aver
                    commonBuilder.abuild = ApmCore.params?.abuild
                    commonBuilder.atarget = ApmCore.params?.atarget
                    commonBuilder.schannel = ApmCore.params?.schannel
                    commonBuilder.mchannel = ApmCore.params?.mchannel
                    commonBuilder.dname = ApmCore.params?.dname
                    commonBuilder.sname = ApmCore.params?.sname
                    commonBuilder.sver = ApmCore.params?.sver
                    commonBuilder.did = ApmCore.params?.did
                    commonBuilder.stime = ApmCore.params?.stime
                    commonBuilder.szone = ApmCore.params?.szone
                    commonBuilder.slang = ApmCore.params?.slang
                    commonBuilder.slat = ApmCore.params?.slat
                    commonBuilder.slng = ApmCore.params?.slng
                    commonBuilder.hver = ApmCore.params?.hver

                    val dataBuilder = Monitor.CSInfosUploadData.newBuilder()
                    // The lambda parameter shadows the list; inside the loop apiInfo is a single
                    // stored row.
                    apiInfo.forEach { apiInfo ->
                        val apiInfoBuilder = Monitor.CSApiInfo.newBuilder()
                        apiInfoBuilder.url = apiInfo.url
                        apiInfoBuilder.caller = apiInfo.caller
                        apiInfoBuilder.startTime = apiInfo.startTime
                        apiInfoBuilder.endTime = apiInfo.endTime
                        // Nullable columns get defaults: a missing status becomes 0, and a missing
                        // requestId or cost becomes an empty string.
                        apiInfoBuilder.status = apiInfo.status?.toInt() ?: 0
                        apiInfoBuilder.errorCode = apiInfo.errorCode
                        apiInfoBuilder.method = apiInfo.method
                        apiInfoBuilder.requestId = apiInfo.requestId ?: ""
                        apiInfoBuilder.cost = apiInfo.cost ?: ""
                        dataBuilder.addApis(apiInfoBuilder.build())
                    }
                    val infosBuilder = Monitor.CSInfosUpload.newBuilder()
                    infosBuilder.common = commonBuilder.build()
                    infosBuilder.data = dataBuilder.build()
                    val request = infosBuilder.build()
                    "request:${request}"
                    // The reply is compared as text; only exactly "200" counts as success.
                    val resp = NetworkClient.post("https://apm.example/nevermore-monitor/app/api/upload", request)
                    if (resp == "200") {
                        // The same list that was sent is passed to delete, so rows added while the
                        // upload was running stay in the table.
                        ApmDatabase.instance.dbApiDao().delete(apiInfo)
                    } else {
                        // Any other reply ends the loop with the rows kept, so they are sent again
                        // on the next uploadApiData call.
                        break
                    }
                    "resp:${resp}"
                    apiInfo = ApmDatabase.instance.dbApiDao().getAll()
                }
            } catch (e: Exception) {
                // failures are ignored silently
            }
        }
    }

    fun uploadCrashData(path: String, emergency: String) {
        ApmCore.scope.launch() {
            // Starts true so that an empty parse result still counts as handled; only a reply
            // other than "200" or an exception turns it false.
            var sent = true
            try {
                val map = TombstoneParser.parse(path, emergency)
                for ((key, value) in map) {
                    "$key:$value"
                }
                "map:${map}"
                // An empty map skips the upload entirely.
                if (map.isNotEmpty()) {

                    "HnaApm.params:${ApmCore.params?.aname}"
                    val commonBuilder = Monitor.CSCommon.newBuilder()
                    commonBuilder.aname = ApmCore.params?.aname
                    commonBuilder.aver = ApmCore.params?.aver
                    commonBuilder.abuild = ApmCore.params?.abuild
                    commonBuilder.atarget = ApmCore.params?.atarget
                    commonBuilder.schannel = ApmCore.params?.schannel
                    commonBuilder.mchannel = ApmCore.params?.mchannel
                    commonBuilder.dname = ApmCore.params?.dname
                    commonBuilder.sname = ApmCore.params?.sname
                    commonBuilder.sver = ApmCore.params?.sver
                    commonBuilder.did = ApmCore.params?.did
                    commonBuilder.stime = ApmCore.params?.stime
                    commonBuilder.szone = ApmCore.params?.szone
                    commonBuilder.slang = ApmCore.params?.slang
                    commonBuilder.slat = ApmCore.params?.slat
                    commonBuilder.slng = ApmCore.params?.slng
                    commonBuilder.hver = ApmCore.params?.hver

                    val dataBuilder = Monitor.CSInfosUploadData.newBuilder()
                    val crashInfoBuilder = Monitor.CSCrashInfo.newBuilder()
                    // The crash type sets the reason: anr gets a fixed label, java and native use
                    // their stack text or an empty string, and any other or missing type leaves
                    // reason unset.
                    val type = map["Crash type"]
                    type?.let {
                        when (it) {
                            "anr" -> crashInfoBuilder.reason = "ANR"
                            "java" -> {
                                crashInfoBuilder.reason = map["java stacktrace"] ?: ""
                            }
                            "native" -> {
                                crashInfoBuilder.reason = map["backtrace"] ?: ""
                            }
                        }
                    }
                    // The whole map, with every parsed field, goes into stack as its toString
                    // text.
                    crashInfoBuilder.stack = map.toString()
                    crashInfoBuilder.name = type
                    val timeStr = map["Crash time"]
                    // The time is parsed in the device's default time zone and sent as decimal
                    // epoch milliseconds, so a value that parses to 1000 ms past the epoch becomes
                    // "1000"; a time that does not parse throws, and the catch below keeps the
                    // file.
                    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                    crashInfoBuilder.time = sdf.parse(timeStr).time.toString()
                    dataBuilder.addCrashes(crashInfoBuilder.build())

                    val infosBuilder = Monitor.CSInfosUpload.newBuilder()
                    infosBuilder.common = commonBuilder.build()
                    infosBuilder.data = dataBuilder.build()
                    val request = infosBuilder.build()
                    val resp = NetworkClient.post("https://apm.example/nevermore-monitor/app/api/upload", request)
                    "存储崩溃请求数据 resp:${resp}"
                    // Any reply other than exactly "200" leaves sent false, so the tombstone stays
                    // on disk.
                    sent = resp == "200"
                }
            } catch (e: Exception) {
                // Any exception, including a failed time parse, marks the report unsent so the
                // finally block keeps the file.
                sent = false
                e.printStackTrace()
            } finally {
                // Deletes the file only after a successful upload or when there is nothing to send.
                if (sent) TombstoneManager.deleteTombstone(path)
            }
        }
    }

}

/*
 * Starts uploads of API, crash and custom exception data, each in its own coroutine on
 * HnaApm.scope; each method returns at once and the upload runs later.
 */
package com.melrefen.apm.case_

import com.melrefen.apm.HnaApm
import com.melrefen.apm.case_.upload.ApiUploadCase
import com.melrefen.apm.case_.upload.CrashUploadCase
import com.melrefen.apm.case_.upload.CustomExceptionUploadCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

object UploadDataCase {

    fun flowApiData() {
        HnaApm.scope.launch {
            // collect() with no action runs the flow only for its effects, and catch drops errors
            // from it, so a failed upload just ends that coroutine.
            ApiUploadCase().flowUpload().catch {
                // upload failures are ignored
            }.collect()
        }
    }

    fun flowCrashData(logPath: String, emergency: String) {
        HnaApm.scope.launch {
            CrashUploadCase(logPath, emergency).uploadFlow().catch {
                // upload failures are ignored
            }.collect()
        }
    }

    fun flowCustomException(type: String, data: Map<String, String>) {
        HnaApm.scope.launch {
            CustomExceptionUploadCase(type, data).flowUpload().catch {
                // upload failures are ignored
            }.collect()
        }
    }

}

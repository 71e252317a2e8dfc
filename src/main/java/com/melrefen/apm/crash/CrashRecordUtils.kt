/*
 * Sends a crash record's type and content to UploadDataCase, swallowing any exception the upload
 * throws.
 */
package com.melrefen.apm.crash

import com.melrefen.apm.case_.UploadDataCase

internal object CrashRecordUtils {

    // 崩溃上报数据
    fun uploadRecord(type: String, content: String) {
        try {
            UploadDataCase.flowCrashData(type, content)
        } catch (e: Exception) {
        }
    }
}

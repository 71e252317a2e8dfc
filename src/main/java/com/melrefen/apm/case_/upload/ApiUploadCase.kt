/*
 * Sends stored API-call records to the server in batches inside a cold flow. Each pass reads every
 * stored record, builds one upload with common info and one api entry per record, and sends it
 * through uploadWithRetry. On "200" the sent rows are deleted and the loop reads again. On any
 * other result a shared failure counter rises, and the third failure in a row deletes all stored
 * records; any failed pass ends the flow.
 */
package com.melrefen.apm.case_.upload

import com.melrefen.apm.model.databse.ApmDatabase
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ApiUploadCase(
) : BaseUploadCase() {

    override val tag: String = "HnaApm"

    /**
     * Runs only when collected and emits no values; it completes once the table is empty or after
     * one failed upload.
     */
    fun flowUpload(): Flow<Unit> = flow {
        tag

        while (true) {
            val data = ApmDatabase.instance.dbApiDao().getAll()
            if (data.isNullOrEmpty()) {
                tag
                break
            }

            val upload = createUpload {
                common = buildCommon()
                this.data = createData {
                    data.forEach { entry ->
                        addApi(this) {
                            url = entry.url
                            caller = entry.caller
                            startTime = entry.startTime
                            endTime = entry.endTime
                            // A null status becomes 0, and a null requestId or cost becomes an
                            // empty string.
                            status = entry.status ?: 0
                            errorCode = entry.errorCode
                            method = entry.method
                            requestId = entry.requestId ?: ""
                            cost = entry.cost ?: ""
                        }
                    }
                }
            }

            if (uploadWithRetry(upload) == "200") {
                tag
                // Deletes only the rows just sent, so rows inserted during the upload stay for the
                // next pass.
                ApmDatabase.instance.dbApiDao().delete(data)
                consecutiveFailures.set(0)
            } else {
                // Example: two earlier failures plus this one give 3, which triggers the wipe
                // below.
                val failures = consecutiveFailures.incrementAndGet()
                tag
                "数据上传失败，连续失败次数: $failures/3"
                if (failures >= 3) {
                    tag
                    try {
                        ApmDatabase.instance.dbApiDao().deleteAll()
                        tag
                    } catch (e: Exception) {
                        tag
                    }
                    // Reset even when deleteAll throws, so counting starts again from zero.
                    consecutiveFailures.set(0)
                }
                return@flow
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so all instances share it and it persists across flow
         * collections.
         */
        private val consecutiveFailures = AtomicInteger(0)
    }
}

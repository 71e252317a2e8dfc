/*
 * Wraps one API call record as a database row and inserts it from a coroutine on the IO
 * dispatcher, so the caller returns without waiting.
 */
package com.melrefen.apm.task

import com.melrefen.apm.model.databse.ApmDatabase
import com.melrefen.apm.model.databse.DBApiInfo
import com.melrefen.apm.model.monitor.Monitor
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import com.melrefen.apm.HnaApm as ApmCore

object DbOperateTask {

    fun insertCsApiInfo(csApiInfo: Monitor.CSApiInfo) {
        ApmCore.scope.launch(Dispatchers.IO) {
            ApmDatabase.instance.dbApiDao().insertAll(DBApiInfo(csApiInfo))
        }
    }
}

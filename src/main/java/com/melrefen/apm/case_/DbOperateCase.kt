/*
 * Saves an API record to the local database, wrapped as DBApiInfo, inside an IO-dispatcher
 * coroutine so the caller does not wait for the write.
 */
package com.melrefen.apm.case_

import com.melrefen.apm.HnaApm
import com.melrefen.apm.model.databse.ApmDatabase
import com.melrefen.apm.model.databse.DBApiInfo
import com.melrefen.apm.model.monitor.Monitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object DbOperateCase {

    fun insertCsApiInfo(csApiInfo: Monitor.CSApiInfo) {
        HnaApm.scope.launch(Dispatchers.IO) {
            ApmDatabase.instance.dbApiDao()
                .insertAll(DBApiInfo(csApiInfo))
        }
    }

}

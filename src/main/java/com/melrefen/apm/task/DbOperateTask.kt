package com.melrefen.apm.task

import com.melrefen.apm.model.databse.ApmDatabase
import com.melrefen.apm.model.monitor.Monitor
import kotlinx.coroutines.launch
import kotlinx.coroutines.z0_2
import core.ApmCore
import db.ApiInfoEntity

/**
 * Inserts return at once; the row is written later inside ApmCore.scope.
 */
object DbOperateTask {

    fun insertCsApiInfo(csApiInfo: Monitor.CSApiInfo) {
        ApmCore.scope.launch(z0_2.b()) {
            ApmDatabase.getDatabase().apiInfoDao().insert(ApiInfoEntity(csApiInfo))
        }
    }
}

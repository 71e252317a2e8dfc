/*
 * Looks up the "reimbursement_info" model in the loaded CMS link table and returns its url. It
 * returns null if the table does not load, the model is absent, or the url is null.
 */
package com.melrefen.airlines.domain.book

import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.auto.TableCmsLinkData
import com.melrefen.airlines.domain.SuspendingWorkUseCase
import javax.inject.Inject

/**
 * 文件获取方式帮助文案
 */
class ObserveReceiptGetWayHelpCase @Inject constructor(
    private val configManager: ConfigManager
) : SuspendingWorkUseCase<Unit, String?>() {
    override suspend fun doWork(params: Unit): String? {
        return configManager.loadTable<TableCmsLinkData>()?.getModel("reimbursement_info")?.url
    }
}

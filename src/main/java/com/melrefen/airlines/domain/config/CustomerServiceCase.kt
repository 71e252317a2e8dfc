/*
 * Turns two config tables into a stream of the customer-service entry, or null when it is hidden.
 * The first table supplies visibility, title and icon. Only when the entry is shown is the second
 * table read, and each of its values yields a new UiCustomerService. All table reads run on the IO
 * dispatcher.
 */
package com.melrefen.airlines.domain.config

import com.melrefen.airlines.base.coroutines.CoroutinesDispatcherProvider
import com.melrefen.airlines.config.ConfigManager
import com.melrefen.airlines.config.table
import com.melrefen.airlines.config.auto.TableFuncAllEnum
import com.melrefen.airlines.config.auto.TableFuncAllEnumEnum
import com.melrefen.airlines.config.auto.TableMessageCustomerServiceFunc
import com.melrefen.airlines.domain.R
import com.melrefen.airlines.ui.user.UiCustomerService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

/**
 * 在线客服能力开关用例
 */
class CustomerServiceCase(
    private val configManager: ConfigManager,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {

    operator fun invoke(): Flow<UiCustomerService?> {
        return configManager.table(TableMessageCustomerServiceFunc::class)
            .transform {
                // The same index selects the row in both tables.
                val indexId = TableFuncAllEnumEnum.F_CUSTOM_SERVICE.index
                val tableFuncModel = it?.getModel(indexId)
                // Only isShow equal to 1 shows the entry; a null table or missing row falls to the
                // null branch.
                if (tableFuncModel != null && tableFuncModel.isShow == 1) {
                    // A null second table or row only leaves clickModel null; the entry still
                    // stays visible.
                    emitAll(configManager.table(TableFuncAllEnum::class).map { config ->
                        UiCustomerService(
                            title =tableFuncModel.title,
                            iconUrl = tableFuncModel.imgUrl,
                            iconDefaultResId = R.drawable.ic_ai,
                            clickModel = config?.getModel(indexId)
                        )
                    })
                } else {
                    emit(null)
                }
            }.flowOn(dispatcherProvider.io())
    }
}

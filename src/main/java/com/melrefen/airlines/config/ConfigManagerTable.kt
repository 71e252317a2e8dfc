/*
 * Wraps loadTable in a cold Flow that emits one table, or null.
 */
package com.melrefen.airlines.config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass

fun <T : TableBase> ConfigManager.table(kc: KClass<T>): Flow<T?> = flow {
    emit(loadTable(kc))
}

/*
 * Catch handler for a preferences flow: IO read failures become empty preferences, and any other
 * error propagates.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 读取出错时：IO异常发送空配置，其它异常继续抛出
 */
internal suspend fun FlowCollector<Preferences>.handleMemberPointError(e: Throwable) {
    if (e is IOException) {
        emit(emptyPreferences())
    } else {
        // Rethrowing ends collection with the original error.
        throw e
    }
}

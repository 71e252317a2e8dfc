/*
 * Builds an update lambda that stores the current user id and resets WeChat Pay state when the
 * user changes.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences
import kotlinx.coroutines.flow.update

internal fun saveLastUserId2(
    userId: String,
    store: AppPreferencesDataStore,
    previousUserIdInAppLifecycle: String?
): suspend (MutablePreferences) -> Unit = {
    // 切换用户时重置 firstUseWepayKey
    val lastUserId = it[AppPreferencesDataStore.lastUserIdKey]
    it[AppPreferencesDataStore.lastUserIdKey] = userId
    if (lastUserId != null && lastUserId != userId) {
        // Skipped when no id was stored before; the tip state below compares against the in-memory
        // previous id instead.
        it[AppPreferencesDataStore.firstUseWepayKey] = false
    }

    store.wechatPayTipShownState.update { _ ->
        previousUserIdInAppLifecycle != null && previousUserIdInAppLifecycle != userId
    }
}

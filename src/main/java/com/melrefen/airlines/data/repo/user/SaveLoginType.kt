/*
 * Writes the login type into mutable preferences, or removes its key when none is given.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.MutablePreferences

/**
 * 保存登录类型
 */
internal fun saveLoginType(
    preferences: MutablePreferences,
    loginType: String?
) {
    if (loginType != null) {
        preferences[UserLocalDataSource.loginTypeKey] = loginType
    } else {
        // Null clears any earlier value instead of storing it.
        preferences.remove(UserLocalDataSource.loginTypeKey)
    }
}

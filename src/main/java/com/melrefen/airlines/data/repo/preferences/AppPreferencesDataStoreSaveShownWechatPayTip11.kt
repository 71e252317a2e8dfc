/*
 * Builds an update lambda that writes the given flag to firstUseWepayKey, which reads as false
 * when unset.
 */
package com.melrefen.airlines.data.repo.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal fun saveShownWechatPayTip11(
    show: Boolean
): suspend (MutablePreferences) -> Unit = {
    it[AppPreferencesDataStore.firstUseWepayKey] = show
}

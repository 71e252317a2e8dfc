/*
 * Stores display tags as a Gson JSON array, and parseUserShowTags reads that array back.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.MutablePreferences
import com.melrefen.airlines.data.model.user.UserTag

/**
 * 保存用于展示的用户标签
 */
internal fun UserLocalDataSource.saveUserShowTags(
    preferences: MutablePreferences,
    userTags: List<UserTag>?
) {
    if (userTags != null) {
        preferences[UserLocalDataSource.showTagKey] = gson.toJson(userTags)
    } else {
        // Null removes the key, and parseUserShowTags turns a missing value into an empty list.
        preferences.remove(UserLocalDataSource.showTagKey)
    }
}

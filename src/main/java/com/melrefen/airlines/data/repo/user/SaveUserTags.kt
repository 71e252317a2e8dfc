/*
 * Stores the tag codes as one string joined by "_|_", which parseUserTags splits back into tags.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.MutablePreferences
import com.melrefen.airlines.data.model.user.UserTag

/**
 * 保存用户标签
 */
internal fun saveUserTags(
    preferences: MutablePreferences,
    userTags: List<UserTag>?
) {
    if (userTags != null) {
        // Each tag is reduced to its code, kept in list order.
        preferences[UserLocalDataSource.userTagKey] = userTags
            .map { it.code }
            .joinToString("_|_")
    } else {
        preferences.remove(UserLocalDataSource.userTagKey)
    }
}

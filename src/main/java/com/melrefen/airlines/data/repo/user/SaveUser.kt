/*
 * Stores the user as JSON through the data source's Gson under the user key; a null user removes
 * the entry.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.MutablePreferences
import com.melrefen.airlines.data.model.user.User

internal fun UserLocalDataSource.saveUser(
    preferences: MutablePreferences,
    user: User?
) {
    if (user != null) {
        preferences[UserLocalDataSource.userJsonKey] = gson.toJson(user)
    } else {
        // Removal, not a stored value, marks that there is no user.
        preferences.remove(UserLocalDataSource.userJsonKey)
    }
}

/*
 * Stores a member point as Gson JSON under its own preferences key, or clears that key for null.
 */
package com.melrefen.airlines.data.repo.user

import androidx.datastore.preferences.core.MutablePreferences
import com.melrefen.airlines.data.model.user.MemberPoint

internal fun UserLocalDataSource.saveMemberPoint(
    preferences: MutablePreferences,
    memberPoint: MemberPoint?
) {
    if (memberPoint != null) {
        // parseMemberPoint turns this JSON back into a MemberPoint with the same Gson.
        preferences[UserLocalDataSource.memberPointJsonKey] = gson.toJson(memberPoint)
    } else {
        preferences.remove(UserLocalDataSource.memberPointJsonKey)
    }
}

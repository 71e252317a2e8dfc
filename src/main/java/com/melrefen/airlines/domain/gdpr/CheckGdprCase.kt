/*
 * Decides whether the user has accepted the current GDPR version by comparing the stored accepted
 * version with the newest one, and asks the repo for the GDPR URL only when it has not.
 */
package com.melrefen.airlines.domain.gdpr

import com.melrefen.airlines.repo.gdpr.GdprRepo
import javax.inject.Inject

class CheckGdprCase @Inject constructor(private val repo: GdprRepo) {

    fun isLatestAccepted(): Boolean {
        val acceptedVersion = repo.acceptedVersion()
        val newVersion = repo.newVersion()
        // Example: accepted "2" with new null gives true; a null accepted version always gives
        // false.
        return when {
            acceptedVersion == null -> false
            newVersion == null -> true
            newVersion == acceptedVersion -> true
            else -> false
        }
    }

    suspend fun fetchGdprUrl(): String? {
        return if (!isLatestAccepted()) {
            repo.gdprUrl()
        } else {
            null
        }
    }

    fun saveAcceptedVersion(version: String?) {
        repo.updateAcceptedVersion(version)
    }
}

/*
 * Clears saved airport codes that are no longer in the valid set, across two private
 * SharedPreferences files. Each file gets its own editor. clearIfNotIn only stages the writes, and
 * the apply in each prune method commits them asynchronously.
 */
package com.melrefen.airlines.data.repo.airport

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppAirportRelatedPreferencesPruner @Inject constructor(
    private val application: Application,
) : AirportRelatedPreferencesPruner {
    override fun pruneAfterAirportListUpdate(validCityCodes: Set<String>) {
        pruneSearchMemory(validCityCodes)
        pruneCommonConfig(validCityCodes)
    }

    fun clearIfNotIn(
        editor: SharedPreferences.Editor,
        prefs: SharedPreferences,
        key: String,
        validCityCodes: Set<String>,
    ) {
        // A missing key reads as empty and is skipped, as is an entry already cleared. For
        // example, a stored "X" with the valid set {"Y"} is overwritten with an empty string
        // rather than removed.
        val storedCode = prefs.getString(key, null).orEmpty()
        if (storedCode.isNotEmpty() && storedCode !in validCityCodes) {
            editor.putString(key, "")
        }
    }

    fun pruneSearchMemory(validCityCodes: Set<String>) {
        val prefName = "SEARCH_TICKET_MEMORY"
        val prefs = application.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        clearIfNotIn(editor, prefs, "SBEGAIRPORT", validCityCodes)
        clearIfNotIn(editor, prefs, "SENDAIRPORT", validCityCodes)
        // The staged clears for both keys are written together in one apply.
        editor.apply()
    }

    fun pruneCommonConfig(validCityCodes: Set<String>) {
        val prefName = "common_config"
        val prefs = application.getSharedPreferences(prefName, Context.MODE_PRIVATE)
        val editor = prefs.edit()
        clearIfNotIn(
            editor = editor,
            prefs = prefs,
            key = "FloorSaleAirportCase.KEY_USER_SELECT_CITY_CODE",
            validCityCodes = validCityCodes,
        )
        editor.apply()
    }
}

/*
 * Declares the process-wide app preferences DataStore and fills it on first use from two legacy
 * SharedPreferences files. One key is copied unchanged, and one is rewritten from a JSON array
 * into a comma-separated string under the favorite-services key. Accessors expose the store to
 * Kotlin and, under a fixed JVM name, to Java.
 */
package com.melrefen.airlines.data.repo.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.migrations.SharedPreferencesMigration
import androidx.datastore.migrations.SharedPreferencesView
import androidx.datastore.preferences.SharedPreferencesMigration as PreferencesSharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import org.json.JSONArray

/**
 * DataStore runs these migrations before the first read or write completes, so callers only ever
 * see migrated values.
 */
private val Context.appPreferenceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app_preferences",
    produceMigrations = { context ->
        listOf(
            PreferencesSharedPreferencesMigration(
                context,
                "SP_FILE_USER",
                setOf("key_first_use_wepay"),
            ),
            SharedPreferencesMigration(
                context,
                "file_home_service",
                setOf("key_user"),
            ) { sharedPreferencesView: SharedPreferencesView, currentData: Preferences ->
                // The legacy favorite services are stored as a JSON array; keep them as a comma-separated string
                val currentPreferences = currentData.toMutablePreferences()
                // A missing legacy value arrives as null, which jsonToCommaList turns into an
                // empty string.
                val favoriteServices = sharedPreferencesView.getString("key_user", null)
                val commaListFavoriteServices = jsonToCommaList(favoriteServices)
                currentPreferences[AppPreferencesDataStore.favoriteServiceKeysKey] = commaListFavoriteServices
                currentPreferences
            },
        )
    },
)

@JvmName("appPreferenceDataStore")
fun Context.getAppPreferenceDataStore(): DataStore<Preferences> = appPreferenceDataStore

/**
 * Example: [{"val":"a"},{"val":"b"}] becomes "a,b"; blank or unparsable input becomes an empty
 * string.
 */
private fun jsonToCommaList(jsonList: String?): String {
    if (jsonList.isNullOrBlank()) {
        return ""
    }
    val array = try {
        JSONArray(jsonList)
    } catch (e: Exception) {
        return ""
    }
    val list = mutableListOf<String>()
    for (i in 0 until array.length()) {
        val obj = array.getJSONObject(i)
        // optString gives an empty string when an element has no "val" field, so an empty entry is
        // still added.
        val value = obj.optString("val")
        list.add(value)
    }
    return list.joinToString(",")
}

/** The app-wide preferences DataStore of this process. */
internal fun resolveAppPreferenceDataStore(context: Context): DataStore<Preferences> = context.appPreferenceDataStore

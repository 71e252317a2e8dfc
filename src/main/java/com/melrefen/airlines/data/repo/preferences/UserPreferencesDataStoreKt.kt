/*
 * Declares the process-wide user preferences DataStore. On first use it is seeded by copying three
 * keys unchanged from the legacy "pref_user" SharedPreferences file.
 */
package com.melrefen.airlines.data.repo.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Only the listed keys are copied; other entries in that file are not brought over.
 */
private val Context.userPreferenceDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "user_preferences",
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(
                context,
                "pref_user",
                setOf("EyeStatus", "CheckPassword", "KEY_SPRE_SWITCH_ACCURATE_PROMOTION"),
            ),
        )
    },
)

/**
 * Java callers see this accessor as userPreferenceDataStore.
 */
@JvmName("userPreferenceDataStore")
fun Context.getUserPreferenceDataStore(): DataStore<Preferences> = userPreferenceDataStore

package com.melrefen.airlines.data.repo.auth

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

// Preferences DataStore backing the locally stored auth data
private val Context.authPreferenceDataStore by preferencesDataStore("auth_preferences")

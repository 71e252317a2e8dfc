/*
 * Provides the user preferences store, a DataStore of Preferences that the delegate creates lazily
 * under the name user_data_store.
 */
package com.melrefen.airlines.data.repo.user

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Declared once at top level so every Context shares one instance, because two DataStores open on
 * the same file conflict.
 */
private val Context.userInfoDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "user_data_store"
)

// Exposes the file-private store to UserLocalDataSource.
val Context.getUserInfoDataStore: DataStore<Preferences>
    get() = userInfoDataStore

/*
 * Declares the single Preferences DataStore, file "melrefen_datastore", through a delegate keeping
 * one instance per process.
 */
@file:JvmName("ApiModuleKt")

package com.melrefen.airlines.api

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.melrefenDataStore by preferencesDataStore(name = "melrefen_datastore")

fun Context.getDataStore(): DataStore<Preferences> = melrefenDataStore

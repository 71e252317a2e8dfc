/*
 * Turns a single SharedPreferences key into a cold Flow that emits the key's current value when
 * collection starts and reads it again each time the change listener reports that key. A
 * PreferenceType object supplies the typed getter, so one observe path serves String, Int,
 * Boolean, Float, Long and String-set values. Each collector registers its own listener, which is
 * unregistered when collection ends.
 */
package com.melrefen.airlines.base.utils

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

object PreferencesFlow {

    fun <T> observe(
        preferences: SharedPreferences,
        key: String,
        type: PreferenceType<T>,
        defaultValue: T,
    ): Flow<T> = callbackFlow {
        // Emits the current value first, so a collector gets a value right away even if the key
        // never changes.
        trySend(type.read(preferences, key, defaultValue))
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, changedKey ->
                if (changedKey == key) {
                    trySend(
                        type.read(
                            preferences = sharedPreferences,
                            key = key,
                            defaultValue = defaultValue,
                        ),
                    )
                }
            }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        // Suspends until the collector cancels. The block keeps a reference to listener, which
        // matters because SharedPreferences holds listeners weakly. It then unregisters the
        // listener so no callback outlives the collection.
        awaitClose {
            preferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

    sealed class PreferenceType<T> {

        companion object {
            /**
             * Aliases so callers can pass PreferenceType.stringType and the others.
             */
            val stringType = StringType
            val intType = IntType
            val booleanType = BooleanType
            val floatType = FloatType
            val longType = LongType
            val stringSetType = StringSetType
        }

        /**
         * Reads key with the matching typed getter and returns defaultValue when the key is
         * absent.
         */
        abstract fun read(preferences: SharedPreferences, key: String, defaultValue: T): T

        object StringType : PreferenceType<String>() {
            override fun read(
                preferences: SharedPreferences,
                key: String,
                defaultValue: String
            ) = preferences.getString(key, defaultValue) ?: defaultValue
        }

        object IntType : PreferenceType<Int>() {

            override fun read(
                preferences: SharedPreferences,
                key: String,
                defaultValue: Int
            ) = (preferences.getInt(key, defaultValue))
        }

        object BooleanType : PreferenceType<Boolean>() {

            override fun read(
                preferences: SharedPreferences,
                key: String,
                defaultValue: Boolean
            ) = preferences.getBoolean(key, defaultValue)

        }

        object FloatType : PreferenceType<Float>() {

            override fun read(
                preferences: SharedPreferences,
                key: String,
                defaultValue: Float
            ) = preferences.getFloat(key, defaultValue)
        }

        object LongType : PreferenceType<Long>() {
            override fun read(
                preferences: SharedPreferences,
                key: String,
                defaultValue: Long
            ) = preferences.getLong(key, defaultValue)
        }

        object StringSetType : PreferenceType<Set<String>>() {

            override fun read(preferences: SharedPreferences, key: String, defaultValue: Set<String>) =
                preferences.getStringSet(key, defaultValue) ?: defaultValue
        }
    }
}

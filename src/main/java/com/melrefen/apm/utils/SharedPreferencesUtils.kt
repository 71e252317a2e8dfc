/*
 * Wraps one private SharedPreferences file for reading and writing string values by key. Each call
 * reopens the file from the given Context, and each write goes through a fresh editor.
 */
package com.melrefen.apm.utils

import android.content.Context
import android.content.SharedPreferences

object SharedPreferencesUtils {
    private const val PREFS_NAME = "com.melrefen.apm.shared.pref"

    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getEditor(context: Context): SharedPreferences.Editor {
        return getPreferences(context).edit()
    }

    fun getStringWithDefault(
        context: Context,
        key: String,
        defaultValue: String
    ): String? {
        // A key that is absent returns the supplied default rather than null.
        return getPreferences(context).getString(key, defaultValue)
    }

    fun getString(context: Context, key: String): String? {
        return getStringWithDefault(context, key, "")
    }

    fun putString(context: Context, key: String, value: String) {
        val editor = getEditor(context)
        editor.putString(key, value)
        // apply() updates memory at once and writes to disk in the background, so the caller is
        // not blocked and gets no failure report.
        editor.apply()
    }
}

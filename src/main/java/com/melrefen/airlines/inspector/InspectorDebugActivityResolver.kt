/*
 * Reports whether a debug destination's activity exists in this app by resolving an explicit
 * intent through the package manager.
 */
package com.melrefen.airlines.inspector

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class InspectorDebugActivityResolver @Inject constructor(@ApplicationContext private val context: Context) {
    fun isDestinationAvailable(destination: InspectorDebugDestination): Boolean {
        val intent = Intent().apply {
            setClassName(context.packageName, destination.className)
        }
        // Null means no activity with that class name is registered in this package.
        return context.packageManager.resolveActivity(intent, 0) != null
    }
}

package com.melrefen.airlines.inspector

import android.content.Context
import android.content.Intent

class InspectorDebugActivityResolver(private val context: Context) {
    fun isDestinationAvailable(destination: InspectorDebugDestination): Boolean {
        val intent = Intent().apply {
            setClassName(context.packageName, destination.className)
        }
        // resolveActivity returns null when no activity with that class name is registered in this
        // package's manifest.
        return context.packageManager.resolveActivity(intent, 0) != null
    }
}

/*
 * Holds one plugin record and renders its row when invoked inside a lazy list item scope.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class PluginDetailRecordItem(
    private val record: InspectorPluginRecord
) {

    @Composable
    fun LazyItemScope.invoke() {
        pluginRecordRow(record)
    }
}

/*
 * Holds one network record and renders its row when invoked inside a lazy list item scope.
 */
package com.melrefen.airlines.inspector

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class NetworkDetailRecordItem(
    private val record: InspectorNetworkRecord
) {

    @Composable
    fun LazyItemScope.invoke() {
        networkRecordRow(record)
    }
}

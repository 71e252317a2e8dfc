/*
 * Composable that renders a plugin record's detail text from toDetailText as a single 12sp Text.
 */
package com.melrefen.airlines.inspector

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

internal class InspectorPluginDetailText(
    private val record: InspectorPluginRecord
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = record.toDetailText(),
            fontSize = 12.sp
        )
    }
}

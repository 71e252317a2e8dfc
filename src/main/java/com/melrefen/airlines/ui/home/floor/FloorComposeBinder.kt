/*
 * Provides a debug overlay that labels a home floor row with its index.
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * While this is false, DebugTag draws nothing; setting it to true labels every row that calls
 * DebugTag.
 */
private val debugEnabled = false

@Composable
fun DebugTag(tag: String) {
    if (debugEnabled) {
        // A translucent black background keeps the white label readable over the row content.
        Text(
            text = "index: $tag",
            modifier = Modifier
                .padding(4.dp)
                .background(Color.Black.copy(alpha = 0.2f))
                .wrapContentSize(),
            color = Color.White
        )
    }
}

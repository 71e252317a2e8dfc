package com.melrefen.airlines.ui.flight.detail

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.l
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.melrefen.airlines.ui.compose.Loading

/**
 * The receiver scope limits this lambda to AnimatedVisibility content.
 */
val loadingContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Loading(Modifier.l(), "更新数据中...")
}

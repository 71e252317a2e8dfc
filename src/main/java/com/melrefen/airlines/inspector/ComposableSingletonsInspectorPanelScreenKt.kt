package com.melrefen.airlines.inspector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Composable content lambdas used by the inspector panel screen.
 */
internal object ComposableSingletonsInspectorPanelScreenKt {

    /** *row* scope: [RowScope.() -> Unit] */
    internal val pasteButtonLabel: @Composable RowScope.() -> Unit = {
        Text("粘贴")
    }

    /** *row* scope: [RowScope.() -> Unit] */
    val parseAndLaunchButtonLabel: @Composable RowScope.() -> Unit = {
        Text("解析并启动")
    }

    /** *item* scope: [LazyItemScope.() -> Unit] */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(12.dp))
    }

    /** Default scope: `() -> Unit` */
    val urlHostPathLabel: @Composable () -> Unit = {
        Text("URL / host / path", fontSize = 12.sp)
    }

    /** Default scope: `() -> Unit` */
    val pluginActionLabel: @Composable () -> Unit = {
        Text("插件名 / action / URL / 参数", fontSize = 12.sp)
    }

    /** Default scope: `() -> Unit` */
    val deepLinkLabel: @Composable () -> Unit = { Text("Deep Link / URL") }

    /** Default scope: `() -> Unit` */
    val schemeHintLabel: @Composable () -> Unit = { Text("exampleapp://… 或 https://…") }
}

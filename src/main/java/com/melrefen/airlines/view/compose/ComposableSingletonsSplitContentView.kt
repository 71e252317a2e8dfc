/*
 * Holds reusable composable lambdas: an empty BoxScope content and two padded text blocks used as
 * preview content for the top and bottom halves.
 */
package com.melrefen.airlines.view.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// 空的 Box 内容
val boxScopeLambda: @Composable BoxScope.() -> Unit = {}

val topTextLambda: @Composable () -> Unit = {
    Text("预览上半部分", Modifier.padding(16.dp))
}

val bottomTextLambda: @Composable () -> Unit = {
    Text("预览下半部分", Modifier.padding(16.dp))
}

/*
 * Keeps two composable lambdas, each showing one fixed text label inside a RowScope; as object
 * properties, each is created once and reused.
 */
package com.melrefen.airlines.ui.autofill

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Suppress("ClassName")
object ComposableSingletonsAutofill {

    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            text = "取消"
        )
    }

    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(
            text = "智能识别"
        )
    }
}

/*
 * Defines a sample Button whose label is kept in its own lambda and passed in as the button's
 * content.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ButtonComposables {
    /**
     * Typed with a RowScope receiver because that is what Button's content parameter expects.
     */
    val testButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Test button")
    }

    val buttonLambda = @Composable {
        Button(onClick = { }, content = testButtonLambda)
    }
}

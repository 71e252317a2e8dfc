/*
 * Holds a composable slot lambda that draws the red close drawable, for app bars to reuse.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import wendu.dsbridge.R

object AppBarComposables {

    val closeIconLambda = @Composable {
        // Image does not tint its painter the way Icon does, so the drawable keeps its own red
        // color.
        Image(
            painter = painterResource(id = R.drawable.ic_close_red),
            contentDescription = "关闭"
        )
    }
}

/*
 * Supplies the close icon that the main popup menu shows as its close control.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import wendu.dsbridge.R

object MainPopupMenuComposables {

    // 关闭按钮
    val closeIconLambda = @Composable {
        // Icon tints the drawable with content color, and the null description leaves it out of
        // accessibility.
        Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
    }
}

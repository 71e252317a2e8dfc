/*
 * Putting this annotation on a composable renders three previews: default, night uiMode, and an
 * explicit background color.
 */
package com.melrefen.airlines.ui.compose

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, name = "明亮模式")
@Preview(showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES, name = "暗黑模式")
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class ThemePreviews

/*
 * Supplies a default MutiStatusErrorView setup so screens can reuse one error state instead of
 * configuring it each time.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalnolia.melrefen.R

/**
 * 提供公用的高频使用的
 * MutiStatusErrorView需要的Composable
 */
object MutiStatusErrorViewComposables {

    // 默认错误提示视图
    val errorViewLambda = @Composable {
        // The hint is resolved from string resources at composition, and 32dp is passed as the
        // image's top padding.
        MutiStatusErrorView(
            hint = stringResource(R.string.error_view_hint),
            onRetry = { },
            imageTopPadding = 32.dp
        )
    }
}

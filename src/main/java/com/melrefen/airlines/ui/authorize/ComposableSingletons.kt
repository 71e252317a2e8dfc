/*
 * Holds four composable lambdas, each created once as a property of this object. Two draw the
 * close and back icons from drawable resources. The other two render the float and full authorize
 * content with a fixed Success state and callbacks that do nothing.
 */
package com.melrefen.airlines.ui.authorize

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import wendu.dsbridge.R

object ComposableSingletons {

    val closeIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "关闭",
        )
    }

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = "返回",
        )
    }

    /**
     * Fixed sample state: an app name, a purpose line and one usage item, with false as the flag
     * and three empty callbacks.
     */
    val authorizeDialogLambda: @Composable () -> Unit = {
        AuthAuthorizeFloatContent(
            AuthAuthorizeUiState.Success(
                "第三方应用名称",
                "用于为你提供xxx服务。",
                listOf("您的登录手机号用于酒店预订"),
            ),
            false,
            {},
            {},
            {},
        )
    }

    val authorizeScreenLambda: @Composable () -> Unit = {
        AuthAuthorizeFullContent(
            AuthAuthorizeUiState.Success(
                "第三方应用名称",
                "用于为你提供xxx服务。",
                listOf("您的登录手机号用于酒店预订"),
            ),
            false,
            {},
            {},
            {},
        )
    }
}

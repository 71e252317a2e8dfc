/*
 * Groups ready-made composable lambdas for the top bar's slots: a back arrow, a customer-service
 * action and a more icon. Each is a value that can be passed directly wherever a no-argument
 * composable slot is expected. Every lambda reads its resources from the same R class when it is
 * composed.
 */
package com.melrefen.airlines.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import wendu.dsbridge.R

/**
 * 提供公用的高频使用的
 * HnaTopBar需要的Composable
 */
object HnaTopBarComposables {

    // 返回按钮
    val backIconLambda = @Composable {
        // Icon tints the arrow with the current content color, and the null description leaves it
        // out of accessibility.
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_back),
            contentDescription = null,
        )
    }

    // 智能客服按钮
    val actionsLambda = @Composable {
        // Stacks the icon above its label, centered on both axes.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // Image keeps the icon's own colors, and the description uses the same string as the
            // label below.
            Image(
                painterResource(R.drawable.ic_online_ai_black),//图标
                contentDescription = stringResource(R.string.melrefen_common__customer_service),
            )
            // The color and 9sp size are fixed here, so theme changes do not affect this label.
            Text(
                text = stringResource(R.string.melrefen_common__customer_service),
                color = Color(0xFF1E1E1F),
                fontSize = 9.sp
            )
        }
    }

    val moreIconLambda = @Composable {
        // Like the back icon, it is tinted by content color and has no description.
        Icon(
            painter = painterResource(id = R.drawable.ic_more),
            contentDescription = null,
        )
    }
}

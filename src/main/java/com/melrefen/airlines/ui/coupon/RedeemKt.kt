/*
 * Reusable composable pieces for a redeem-code form: a change-code link text, an autofill action,
 * and placeholders for the code and password fields. The first two are RowScope lambdas, so they
 * can only be invoked inside a Row. The placeholders take no receiver and fit any composable slot.
 */
package com.melrefen.airlines.ui.coupon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import wendu.dsbridge.R

private val changeCodeText: @Composable RowScope.() -> Unit = {
    Text(
        text = "更换兑换码",
        fontSize = 14.sp,
        textDecoration = TextDecoration.Underline,
    )
}

private val autofillContent: @Composable RowScope.() -> Unit = {
    Row {
        // The empty content description leaves the icon unlabeled, and the text beside it carries
        // the meaning.
        Image(
            painter = painterResource(R.drawable.ic_autofill_red),
            contentDescription = "",
        )
        Text(
            text = "智能填充",
            fontSize = 14.sp,
        )
    }
}

private val redeemCodePlaceholder = @Composable {
    Text(
        text = "请输入兑换码",
        fontSize = 14.sp,
    )
}

private val passwordPlaceholder = @Composable {
    Text(
        text = "请输入密码",
        fontSize = 14.sp,
    )
}

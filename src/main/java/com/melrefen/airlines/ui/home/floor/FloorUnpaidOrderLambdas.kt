/*
 * Stores two fixed composable lambdas built once with the object: a bold text label typed for
 * RowScope content, and a FloorUnpaidOrder call given a PayNotice made from a default
 * QueryTBPayInfo and the string "10:00".
 */
package com.melrefen.airlines.ui.home.floor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.melrefen.airlines.api.model.order.QueryTBPayInfo
import com.melrefen.airlines.model.pay.PayNotice

object FloorUnpaidOrderLambdas {
    private var unpaidOrderLambda1: @Composable RowScope.() -> Unit = {
        Text("去支付", fontWeight = FontWeight.Bold)
    }
    private var unpaidOrderLambda2: @Composable () -> Unit = {
        FloorUnpaidOrder(
            notice =
                PayNotice(
                    QueryTBPayInfo(),
                    "10:00",
                ),
        )
    }
    /**
     * Getters hand out the same stored lambda each time.
     */
    val getUnpaidOrderLambda1: @Composable RowScope.() -> Unit get() = unpaidOrderLambda1
    val getUnpaidOrderLambda2: @Composable () -> Unit get() = unpaidOrderLambda2
}

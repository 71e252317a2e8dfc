/*
 * Pairs each receipt way with a flag telling whether it equals the selected way, keeping input
 * order.
 */
package com.melrefen.airlines.ui.flight.book

import com.melrefen.airlines.data.model.book.ReceiptGetWay

internal class ReceiptWaysLambda {
    operator fun invoke(
        ways: List<ReceiptGetWay>,
        selected: ReceiptGetWay?,
    ): List<ReceiptGetWayState> {
        return ways.map {
            ReceiptGetWayState(
                item = it,
                selected = it == selected,
            )
        }
    }
}

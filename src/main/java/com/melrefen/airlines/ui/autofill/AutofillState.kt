/*
 * Holds the autofill screen's UI state: a loading flag, the parsed SMS coupon, and an error
 * message.
 */
package com.melrefen.airlines.ui.autofill

import com.melrefen.airlines.api.model.coupon.SmsCoupon

data class AutofillState(
    val isLoading: Boolean = false,
    val smsCoupon: SmsCoupon? = null,
    val error: String? = null
) {
    companion object {
        val Empty = AutofillState()
    }
}

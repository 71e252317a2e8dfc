/*
 * The payment flow has one step, code 1, for agreement records.
 */
package com.melrefen.airlines.data.repo.agreement

sealed class PaymentStep(code: Int) : ProcessStep(code) {
    object Payment : PaymentStep(1)
}

/*
 * Resets the view model's ermbWalletResult to Loading without starting any request itself.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.base.Result

internal class UpdateErmbWalletListAction(private val model: PayOrderViewModel) {
    suspend fun invoke() {
        model.ermbWalletResult.value = Result.Loading
    }
}

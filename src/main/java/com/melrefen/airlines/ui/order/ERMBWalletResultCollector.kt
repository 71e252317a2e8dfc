/*
 * Forwards each emitted wallet query result to the fragment's pay mode popup.
 */
package com.melrefen.airlines.ui.order

import com.melrefen.airlines.api.eye.model.pay.ERMBWalletResult
import com.melrefen.airlines.base.Result
import kotlinx.coroutines.flow.FlowCollector

class ERMBWalletResultCollector(val fragment: PayOrderFragment):
    FlowCollector<Result<ERMBWalletResult>> {
    override suspend fun emit(value: Result<ERMBWalletResult>) {
        if (value != null) {
            // The safe call drops the result when the fragment holds no popup.
            fragment.payModePopupWindow?.onWalletResult(value)
        }
    }
}

/*
 * Confirming advances the passenger fragment's task chain to its next step and returns true;
 * cancelling just returns false.
 */
package com.melrefen.airlines.business.passenger

import com.zalnolia.melrefen.common.CommonDialog

internal class CardDialogConfirmListener(private val fragment: PassengerFragment) :
    CommonDialog.ConfirmDialogListener {
    override fun onConfirmBtnClick() = fragment.run { taskChain.next() }.run { true }
    override fun onCancelBtnClick() = false
}

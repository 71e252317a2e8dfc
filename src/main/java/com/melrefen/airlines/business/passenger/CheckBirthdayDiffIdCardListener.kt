/*
 * Confirming this dialog moves the passenger fragment's task chain on to its next step and returns
 * true; cancel returns false.
 */
package com.melrefen.airlines.business.passenger

import com.zalnolia.melrefen.common.CommonDialog

internal class CheckBirthdayDiffIdCardListener(private val fragment: PassengerFragment) :
    CommonDialog.ConfirmDialogListener {
    override fun onConfirmBtnClick() =
        fragment.run { taskChain.next() }.run { true }
    override fun onCancelBtnClick() = false
}

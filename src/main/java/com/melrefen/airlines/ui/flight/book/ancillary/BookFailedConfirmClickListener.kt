/*
 * Dialog click handler in which confirm dismisses the dialog and returns true, while cancel does
 * nothing and returns false.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.common.AppDialog

class BookFailedConfirmClickListener(private val dialog: AppDialog) :
    AppDialog.OnClickListener {
    override fun onConfirmBtnClick(): Boolean {
        dialog.dismiss()
        return true
    }

    override fun onCancelBtnClick(): Boolean {
        return false
    }
}

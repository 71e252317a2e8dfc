/*
 * Handles the cabin tip dialog: close does nothing, while confirm marks the point tip as confirmed
 * on the booking view model and then calls confirmBook.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import com.zalnolia.hnairlib.utils.Utils

class CabinTipConfirmListener(private val activity: BookAncillaryActivity) :
    IKnowConfirmDialog.IKnowConfirmDialogListener {
    /**
     * Closing leaves the booking state untouched.
     */
    override fun onCloseClick() {
    }

    override fun onConfirmClick() {
        // ignore repeated clicks within one second
        if (Utils.isRepeatClickById(584249256, 1000L)) {
            return
        }
        activity.bookFlightViewModel.setPointTipConfirmed(true)
        activity.bookFlightViewModel.confirmBook()
    }
}

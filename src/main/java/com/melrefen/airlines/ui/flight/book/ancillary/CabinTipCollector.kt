/*
 * Collects cabin tip CMS content and shows it in a confirm dialog held in activity.confirmPopup,
 * and ignores null values.
 */
package com.melrefen.airlines.ui.flight.book.ancillary

import com.melrefen.airlines.repo.response.CmsInfo
import com.melrefen.airlines.ui.flight.detail.dialog.IKnowConfirmDialog
import kotlinx.coroutines.flow.FlowCollector
import wendu.dsbridge.R

internal class CabinTipCollector(private val activity: BookAncillaryActivity) : FlowCollector<CmsInfo?> {
    override suspend fun emit(value: CmsInfo?) {
        if (value != null) {
            // An existing confirmPopup is reused, so value only reaches a newly built dialog.
            val popup = activity.confirmPopup ?: IKnowConfirmDialog(
                activity.context,
                value,
                CabinTipConfirmListener(activity)
            ).apply {
                setTitle(context.getString(R.string.book_point_tip_title))
                setConfirmText(context.getString(R.string.ticket_book__process__confirm_go))
                setCancelText(context.getString(R.string.ticket_book__process__cancel_thinking))
                setOpenOutside(true)
            }
            activity.confirmPopup = popup

            // Calling show is skipped while the dialog is already showing, so repeated emissions
            // do not reopen it.
            if (activity.confirmPopup?.isShowing == false) {
                activity.confirmPopup?.show()
            }
        }
    }
}

/*
 * Redraws the activity's address view whenever a voucher post type is chosen in
 * SelectedVoucherPostTypePopup. The chosen CmsInfo itself is not passed on.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.repo.response.CmsInfo;
import com.zalnolia.melrefen.view.SelectedVoucherPostTypePopup;

final class TicketBookPocessActivity$3 implements SelectedVoucherPostTypePopup.OnPostTypeSelectedListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$3(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.melrefen.view.SelectedVoucherPostTypePopup.OnPostTypeSelectedListener
    public final void onPostTypeSelected(CmsInfo cmsInfo) {
        this.activity.refreshAddressView();
    }
}

/*
 * Mirrors InvoiceAddressView loading in the activity's loading indicator. Start shows it with the
 * index loading text and the false flag, while success and error both hide it.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.view.InvoiceAddressView;

final class TicketBookPocessActivity$2 implements InvoiceAddressView.LoadDataListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$2(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.melrefen.view.InvoiceAddressView.LoadDataListener
    public final void onLoadStart() {
        this.activity.getLoadingManager().show(false, this.activity.getResources().getString(R.string.ticket_book__index__loading));
    }

    @Override // com.zalnolia.melrefen.view.InvoiceAddressView.LoadDataListener
    public final void onLoadSuccess() {
        // Both end callbacks hide the indicator, so a load that ends either way leaves none
        // showing.
        this.activity.getLoadingManager().hide();
    }

    @Override // com.zalnolia.melrefen.view.InvoiceAddressView.LoadDataListener
    public final void onLoadError() {
        this.activity.getLoadingManager().hide();
    }
}

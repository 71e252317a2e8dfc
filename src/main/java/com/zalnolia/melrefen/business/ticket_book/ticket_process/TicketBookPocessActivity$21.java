/*
 * Insurance tip dialog actions: buy now hands control to the activity's insurance purchase
 * handler, while next time skips buying and resumes the pending work held in asyncRunner.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.business.ticket_book.ticket_process.popup_window.InsuranceTipDialog;

final class TicketBookPocessActivity$21 implements InsuranceTipDialog.ActionListener {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$21(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBuyNow() {
        activity.onInsuranceBuyNow();
    }

    @Override
    public final void onNextTime() {
        activity.asyncRunner.run();
    }
}

/*
 * Fills the activity's shared endorseItems list from endorsement info and asks endorsePopup to
 * redraw, if that popup exists yet. The list is rebuilt from scratch in both callbacks. It then
 * holds EndorseItem rows on success or a single LoadingItem on error, so it mixes two item types.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.business.booking.flightexchange.detail.EndorseInfoCallback;
import com.melrefen.airlines.repo.response.flightexchange.Additional;
import com.melrefen.airlines.repo.response.flightexchange.EndorseInfo;
import com.melrefen.airlines.view.LoadingItemViewBinder;
import com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.EndorseItem;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class TicketBookPocessActivity$17 implements EndorseInfoCallback {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$17(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.melrefen.airlines.business.booking.flightexchange.detail.EndorseInfoCallback
    public final void onEndorseInfoLoaded(EndorseInfo endorseInfo) {
        // Null info or a null additionals list leaves the current items and the popup untouched.
        if (!(endorseInfo == null || endorseInfo.getAdditionals() == null)) {
            this.activity.endorseItems.clear();
            for (Additional additional : endorseInfo.getAdditionals()) {
                // Each Additional becomes one row with its text and title, in source order.
                this.activity.endorseItems.add(new EndorseItem(additional.getAdditional(), additional.getTitle()));
            }
            if (this.activity.endorsePopup != null) {
                this.activity.endorsePopup.refresh();
            }
        }
    }

    @Override // com.melrefen.airlines.business.booking.flightexchange.detail.EndorseInfoCallback
    public final void onEndorseInfoError(ApiThrowable apiThrowable) {
        this.activity.endorseItems.clear();
        // Clearing first means stale endorsements are never shown next to the error row.
        this.activity.endorseItems.add(new LoadingItemViewBinder.LoadingItem().setState("state_done").setMessage(apiThrowable.getErrorMessage()));
        if (this.activity.endorsePopup != null) {
            this.activity.endorsePopup.refresh();
        }
    }
}

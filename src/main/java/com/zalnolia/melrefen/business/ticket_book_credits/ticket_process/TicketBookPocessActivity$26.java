/*
 * Picks the "us" entry out of a country-list reply, stores it as the activity's destination
 * country and redraws the destination view. Start and failure are ignored, so a failed lookup
 * leaves destinationInfo as it was.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.DestinationInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

final class TicketBookPocessActivity$26 implements CountryInfoCallback {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$26(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback
    public final void onStart() {
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback
    public final void onFailure(ApiThrowable apiThrowable) {
    }

    @Override // com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback
    public final void onSuccess(QueryCountryInfo queryCountryInfo) {
        // Nothing happens unless the UI can be updated and the reply, its sortObj and its
        // countryList are all non-null.
        if (this.activity.canDoUiOperation() && queryCountryInfo != null && queryCountryInfo.sortObj != null && queryCountryInfo.sortObj.countryList != null) {
            for (QueryCountryInfo.CountryInfo countryInfo : queryCountryInfo.sortObj.countryList) {
                // The code is compared ignoring case, so "US" matches too. The loop does not stop
                // at a match, so each match overwrites mCountryInfo and refreshes, and the last
                // one stays.
                if ("us".equalsIgnoreCase(countryInfo.code)) {
                    // destinationInfo is created only when absent, which keeps any other fields it
                    // already holds.
                    if (this.activity.destinationInfo == null) {
                        this.activity.destinationInfo = new DestinationInfo();
                    }
                    this.activity.destinationInfo.mCountryInfo = countryInfo;
                    this.activity.refreshDestinationView();
                }
            }
        }
    }
}

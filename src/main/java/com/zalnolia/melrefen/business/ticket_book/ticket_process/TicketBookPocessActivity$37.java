/*
 * Country lookup callback. On success it walks the returned country list, and for each entry whose
 * code equals "us" ignoring case it stores that entry as the activity's destination country and
 * refills the destination views. onStart and onFailed do nothing. The success path also does
 * nothing when the activity cannot do UI work, or when info, sortObj or countryList is null.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.repo.response.QueryCountryInfo;
import com.zalnolia.melrefen.business.ticket_book.select_list.CountryInfoCallback;
import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.DestinationInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.Iterator;

final class TicketBookPocessActivity$37 implements CountryInfoCallback {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$37(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(QueryCountryInfo info) {
        if (activity.canDoUiOperation()) {
            if (info != null && info.sortObj != null && info.sortObj.countryList != null) {
                Iterator countryInfoIterator = info.sortObj.countryList.iterator();

                // The inner loop returns only when the iterator runs out, so every matching entry
                // is applied in turn and the last match is the one left.
                while (true) {

                    do {
                        if (!countryInfoIterator.hasNext()) {
                            return;
                        }

                        com.melrefen.airlines.repo.response.QueryCountryInfo.CountryInfo c = (QueryCountryInfo.CountryInfo) countryInfoIterator.next();
                        if ("us".equalsIgnoreCase(c.code)) {
                            // destinationInfo is created on the first match if it is missing, and
                            // any existing instance keeps its other fields.
                            if (activity.destinationInfo == null) {
                                activity.destinationInfo = new DestinationInfo();
                            }

                            activity.destinationInfo.mCountryInfo = c;
                            activity.fillDestinationViews();
                        }
                    } while (true);
                }
            }

        }
    }

    @Override
    public final void onFailed(ApiThrowable e) {
    }
}

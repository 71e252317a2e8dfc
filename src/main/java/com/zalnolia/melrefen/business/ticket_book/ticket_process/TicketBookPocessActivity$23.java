/*
 * Subscriber that receives one favourite contact record and passes it to the activity's
 * applyContact to fill in the contact. Errors are left to the superclass, because onHandledError
 * is not overridden here.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.QueryFavorContactInfo;

final class TicketBookPocessActivity$23 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$23(TicketBookPocessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onHandledNext(Object o) {
        QueryFavorContactInfo.FavorContactInfo contact = (QueryFavorContactInfo.FavorContactInfo) o;
        activity.applyContact(contact);
    }
}

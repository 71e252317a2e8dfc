/*
 * Subscriber for a ticket booking request. On success the ApiResponse data is cast to
 * BookTicketInfo and passed to the activity's onBookTicketSuccess. On error the loading indicator
 * is hidden and a toast is shown.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.common.ApiUtil;
import com.melrefen.airlines.repo.response.BookTicketInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

final class TicketBookPocessActivity$28 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$28(TicketBookPocessActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onHandledNext(Object o) {
        ApiResponse resp = (ApiResponse) o;
        activity.onBookTicketSuccess((BookTicketInfo) resp.getData());
    }

    @Override
    public final boolean onHandledError(Throwable t) {
        activity.getLoadingManager().hide();
        // The toast text comes from ApiUtil.getThrowableMsg, which is given the throwable's own
        // message as its second argument; true is returned afterwards.
        activity.showToast(ApiUtil.getThrowableMsg(t, t.getMessage()));
        return true;
    }
}

/*
 * Receives an EstimateFamilyBalance reply and passes its exchange tip to access$11400, while
 * errors go to access$11500. The loading indicator is hidden on both paths.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.melrefen.airlines.data.common.CommonHandleSubscriber;
import com.melrefen.airlines.repo.response.family.EstimateFamilyBalance;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponse;

final class TicketBookPocessActivity$27 extends CommonHandleSubscriber {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$27(TicketBookPocessActivity ticketBookPocessActivity, Object obj) {
        super(obj);
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final void onHandledNext(Object obj) {
        // A null response or null data skips the tip but still hides the indicator below.
        if (!(((ApiResponse) obj) == null || ((ApiResponse) obj).getData() == null)) {
            TicketBookPocessActivity.access$11400(this.activity, ((EstimateFamilyBalance) ((ApiResponse) obj).getData()).getExchangeTip());
        }
        this.activity.getLoadingManager().hide();
    }

    @Override
    public final boolean onHandledError(Throwable th) {
        TicketBookPocessActivity.access$11500(this.activity, th);
        this.activity.getLoadingManager().hide();
        return true;
    }
}

package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.callback;

import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/** Result of a mileage booking: the created order's info, or the error. */
public interface BookTicketCallback {
    void onSuccess(Object obj);

    void onError(ApiThrowable e);
}

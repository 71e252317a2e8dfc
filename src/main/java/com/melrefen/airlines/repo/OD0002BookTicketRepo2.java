/*
 * Parallel booking contract taking BookTicketRequest2 instead of BookTicketRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.BookTicketRequest2;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0002BookTicketRepo2 extends Repo {
    void bookTicket(BookTicketRequest2 request);
}

/*
 * Repo contract with one void call that books from a BookTicketRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.BookTicketRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0002BookTicketRepo extends Repo{
    void bookTicket(BookTicketRequest bookTicketRequest);
}

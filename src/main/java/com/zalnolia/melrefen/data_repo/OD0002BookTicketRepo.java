/*
 * Extends Repo with one booking call whose inputs all travel in a BookTicketRequest object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.BookTicketRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0002BookTicketRepo extends Repo {
    void bookTicket(BookTicketRequest bookTicketRequest);

}

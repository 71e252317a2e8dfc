/*
 * Extends Repo with a bookTicket method of the same name as OD0002BookTicketRepo, but taking
 * BookTicketRequest2.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.BookTicketRequest2;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0002BookTicketRepo2 extends Repo {
    void bookTicket(BookTicketRequest2 request);
}

/*
 * Callable that loads the full TableTrailedServiceAirport list from the shared TableFactory
 * instance. The work happens on whatever thread runs call().
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.config.auto.TableFactory;
import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

import java.util.concurrent.Callable;

final class TicketBookPocessActivity$8 implements Callable {
    final /* synthetic */ TicketBookPocessActivity activity;

    TicketBookPocessActivity$8(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final Object call() throws Exception {
        // The cast relies on getTable returning an instance of the class it was asked for.
        return ((TableTrailedServiceAirport) TableFactory.getsInstance().getTable(TableTrailedServiceAirport.class)).getList();
    }
}

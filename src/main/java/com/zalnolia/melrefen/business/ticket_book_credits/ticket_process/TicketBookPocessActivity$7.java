/*
 * Function that picks at most one trailed-service model for the activity's airport codes. It emits
 * the first match as a one-item Observable, or an empty Observable.
 */
package com.zalnolia.melrefen.business.ticket_book_credits.ticket_process;

import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class TicketBookPocessActivity$7 implements Func1 {
    final /* synthetic */ TicketBookPocessActivity activity;

    TicketBookPocessActivity$7(TicketBookPocessActivity ticketBookPocessActivity) {
        this.activity = ticketBookPocessActivity;
    }

    @Override
    public final Object call(Object object) {
        List<TableTrailedServiceAirport.Model> trailedAirplanes = (List) object;
        List<String> airportCodes = TicketBookPocessActivity.getAirportCodes(this.activity);
        // Code order sets priority. With codes [A, B] and models for both, A's model wins even if
        // B's model comes first in the list.
        for (int i = 0; i < airportCodes.size(); i++) {
            String code = (String) airportCodes.get(i);
            for (TableTrailedServiceAirport.Model trailedAirplane : trailedAirplanes) {
                // Models with a null code are skipped. An empty code list or model list falls
                // through to Observable.empty().
                if (trailedAirplane.code != null && trailedAirplane.code.equals(code)) {
                    return Observable.just(trailedAirplane);
                }
            }
        }
        return Observable.empty();
    }
}

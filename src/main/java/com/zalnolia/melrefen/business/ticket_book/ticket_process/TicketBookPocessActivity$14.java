/*
 * Rx mapping function that takes the full airport service table and emits the first row whose code
 * matches the activity's airport codes, tried in priority order, or emits nothing.
 */
package com.zalnolia.melrefen.business.ticket_book.ticket_process;

import com.zalnolia.melrefen.config.auto.TableTrailedServiceAirport;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class TicketBookPocessActivity$14 implements Func1 {
    final TicketBookPocessActivity activity;

    TicketBookPocessActivity$14(TicketBookPocessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        List<TableTrailedServiceAirport.Model> all = (List<TableTrailedServiceAirport.Model>) o;
        // 按机场代码的顺序取第一个匹配项，都没有匹配则无结果不显示
        List<String> priority = activity.getTrailedAirportCodes();

        // Because the outer loop is over priority codes, an earlier code wins even when its row
        // comes later in the table: priority [A, B] with rows [B, A] yields A. Rows with a null
        // code are skipped.
        for (int p = 0; p < priority.size(); p++) {
            String priorityCode = priority.get(p);
            for (TableTrailedServiceAirport.Model temp : all) {
                if (temp.code != null && temp.code.equals(priorityCode)) {
                    return Observable.just(temp);
                }
            }
        }
        return Observable.empty();
    }
}

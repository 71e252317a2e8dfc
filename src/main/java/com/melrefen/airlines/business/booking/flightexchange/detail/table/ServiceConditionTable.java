package com.melrefen.airlines.business.booking.flightexchange.detail.table;

import com.melrefen.airlines.data.model.flight.Row;
import com.melrefen.airlines.data.model.flight.Table;
import com.melrefen.airlines.repo.response.flightexchange.ServiceCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns one service condition (refund/change/baggage rules of a cabin) into the rows of the
 * flight table lists: a TableTitleInfo (index, from, to), then for each table a PriceDetailInfo
 * header and one LugInfo per row, and a FooterInfo with the condition's extra text when it has
 * one.
 */
public final class ServiceConditionTable {

    private ServiceConditionTable() {
    }

    public static List<Object> create(ServiceCondition serviceCondition, int index) {
        final List<Object> items = new ArrayList<>();
        if (serviceCondition == null) {
            return items;
        }
        items.add(new TableTitleInfo(index, serviceCondition.getFrom(), serviceCondition.getTo()));
        final List<Table> tables = serviceCondition.getTables();
        if (tables != null) {
            for (Table table : tables) {
                if (table == null) {
                    continue;
                }
                items.add(new PriceDetailInfo(table.getTitle()));
                if (table.getRows() != null) {
                    for (Row row : table.getRows()) {
                        if (row != null) {
                            items.add(new LugInfo(row.getTitle(), row.getContent()));
                        }
                    }
                }
            }
        }
        final String more = serviceCondition.getMoreDesc();
        if (more != null && !more.isEmpty()) {
            items.add(new FooterInfo(more));
        }
        return items;
    }
}
